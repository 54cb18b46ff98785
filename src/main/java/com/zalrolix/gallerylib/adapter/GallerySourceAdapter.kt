/*
 * List adapter for gallery sources in which at most one row is marked selected at a time. A
 * selected row shows its title, and every other row shows only its icon.
 */
package com.zalrolix.gallerylib.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrolix.gallerylib.bean.GallerySource
import com.zalrolix.photoart.R

class GallerySourceAdapter(layoutResId: Int, data: MutableList<GallerySource>?) :
    BaseQuickAdapter<GallerySource, BaseViewHolder>(layoutResId, data) {

    fun selectItem(position: Int) {
        try {
            // Every item is rewritten, so a position outside the list clears the selection. For
            // example, position 2 selects the third item and deselects all the others.
            data.forEachIndexed { index, source ->
                source.selected = position == index
            }
            notifyDataSetChanged()
        }catch (e: Exception){}
    }

    override fun convert(holder: BaseViewHolder, item: GallerySource) {
        holder.itemView.isSelected = item.selected
        holder.getView<AppCompatImageView>(R.id.img_type).setImageResource(item.iconRes)
        holder.getView<AppCompatTextView>(R.id.tv_type).let {
            it.text = item.title
            it.visibility = if (item.selected) View.VISIBLE else View.GONE
        }
    }
}
