/*
 * Renders a row of album tags, showing each tag's displayName and marking it selected when it
 * equals selectedTag.
 */
package com.zalrolix.gallerylib.adapter.album

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrolix.photoart.R

open class BaseAlbumTagAdapter<T : AlbumTag> :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.g_item_album_tag, null) {
    /**
     * Assigning this does not redraw anything; rows pick up the new selection only when convert
     * runs again.
     */
    var selectedTag: AlbumTag? = null

    final override fun convert(holder: BaseViewHolder, item: T) {
        val tvTag = holder.getView<AppCompatTextView>(R.id.tv_tag)
        tvTag.text = item.displayName
        tvTag.isSelected = (selectedTag == item)
    }
}
