/*
 * Item provider for view type 5. It draws a single row with the icon chosen by getIconRes and the
 * album name exactly as stored, with no fallback for an empty name.
 */
package com.zalrolix.gallerylib.adapter.album

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.photoart.R

class AlbumOtherItemProvider<T: BaseGalleryBean> : BaseItemProvider<T>() {
    override val layoutId: Int
        get() = R.layout.g_item_album_other
    override val itemViewType: Int
        get() = 5

    override fun convert(holder: BaseViewHolder, item: T) {
        // getIconRes returns 0 for any item that is not one of the special folders, and resource 0
        // leaves the view with no image.
        holder.getView<AppCompatImageView>(R.id.img_album_icon).setImageResource(
            item.getIconRes()
        )
        holder.getView<AppCompatTextView>(R.id.tv_album_name).text = item.galleryName
    }
}
