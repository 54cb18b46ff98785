/*
 * Base single-layout adapter for album grids: every row inflates g_item_album, loads the album's
 * iconThumbnailPath through Glide into img_album and writes the album name into tv_album.
 * Subclasses supply only the bean type, and LoadMoreModule supplies paging.
 */
package com.zalrolix.gallerylib.adapter.album

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.exp.resToString
import com.zalrolix.photoart.R
import com.zalrolix.utils.ClarityUtil

abstract class BaseAlbumAdapter<T : BaseGalleryBean> :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.g_item_album, null), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: T) {
        // getViewOrNull lets a layout leave out the image or the name view; the matching step is
        // then skipped instead of throwing.
        holder.getViewOrNull<AppCompatImageView>(R.id.img_album)?.let {
            Glide.with(context)
                .load(item.iconThumbnailPath)
                .centerCrop()
                .placeholder(R.drawable.g_ic_default_image)
                .error(R.drawable.g_ic_default_folder)
                .into(it)
        }

        holder.getViewOrNull<AppCompatTextView>(R.id.tv_album)?.let {
            var name = item.galleryName
            // An empty galleryName shows the untitled-album string instead, so a nameless album
            // still gets a label.
            if (name.isEmpty()) {
                name = R.string.g_untitled_album.resToString()
            }
            it.text = name
            ClarityUtil.unMaskViewClarity(it)
        }
    }
}
