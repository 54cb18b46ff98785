/*
 * Item provider for the album grid cell, view type 0. It loads the album thumbnail with Glide,
 * shows the album name or an untitled label, and forwards clicks to an optional callback. Each
 * cell is sized when it is created, using the parent width, so the configured number of columns
 * fills the row.
 */
package com.zalrolix.gallerylib.adapter.album

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.exp.getDp
import com.zalrolix.gallerylib.exp.resToString
import com.zalrolix.gallerylib.local.config.LocalConfig
import com.zalrolix.photoart.R
import com.zalrolix.utils.ClarityUtil

class AlbumItemProvider<T: BaseGalleryBean>(
    private val onItemClick: ((BaseGalleryBean) -> Unit)?,
    private val getParentWidth: (() -> Int)?
) : BaseItemProvider<T>() {

    override val layoutId: Int
        get() = R.layout.g_item_album

    override val itemViewType: Int
        get() = 0

    override fun convert(holder: BaseViewHolder, item: T) {
        Glide.with(context)
            .load(item.iconThumbnailPath)
            .centerCrop()
            .placeholder(R.drawable.g_ic_default_image)
            .into(holder.getView<ImageView>(R.id.img_album))

        holder.getView<AppCompatTextView>(R.id.tv_album).apply {
            // An empty album name falls back to the untitled-album string.
            text = item.galleryName.let {
                if (it.isEmpty()) resToString(R.string.g_untitled_album) else it
            }
            ClarityUtil.unMaskViewClarity(this)
        }
    }

    override fun onClick(holder: BaseViewHolder, view: View, data: T, position: Int) {
        super.onClick(holder, view, data, position)
        onItemClick?.invoke(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = parent.getItemView(R.layout.g_item_album)
        // The width is -1 when no supplier is given, which skips the sizing below and keeps the
        // params from the inflated layout.
        val width = getParentWidth?.invoke() ?: -1
        if (width > 0) {
            // getDp(48f) is subtracted before dividing. For example, if getDp(48f) is 144, the
            // parent is 1080 wide and there are 3 columns, each cell is (1080 - 144) / 3 = 312
            // wide, with content-wrapped height.
            itemView.layoutParams = ViewGroup.LayoutParams(
                (width - getDp(48f).toInt()) / LocalConfig.albumColumnCount(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return BaseViewHolder(itemView)
    }
}
