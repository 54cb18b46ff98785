/*
 * Binds the section-title row (view type 2) in the provider-based album lists. It sets the title
 * from galleryName and decides, from the compact flag, the row's position and the bean, whether
 * the divider and the view-all link show.
 */
package com.zalrolix.gallerylib.adapter.album

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.photoart.R
import com.zalrolix.utils.ClarityUtil

class AlbumsTitleItemProvider<T : BaseGalleryBean>(val compact: Boolean) : BaseItemProvider<T>() {

    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.g_item_albums_title

    override fun convert(helper: BaseViewHolder, item: T) {
        ClarityUtil.unMaskViewClarity(helper.itemView)
        val tvTile = helper.getView<AppCompatTextView>(R.id.tv_title)
        tvTile.text = item.galleryName

        // Compact mode hides both the divider and view-all whatever the bean says, and returns
        // before the position rules below run.
        if (compact) {
            helper.getView<View>(R.id.divider).visibility = View.GONE
            helper.getView<View>(R.id.tv_view_all).visibility = View.GONE
            return
        }

        // The first adapter row never shows a divider, even when showDivider() is true; later rows
        // follow the bean.
        if (helper.adapterPosition == 0) {
            helper.getView<View>(R.id.divider).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.divider).visibility =
                if (item.showDivider()) View.VISIBLE else View.GONE
        }
        helper.getView<View>(R.id.tv_view_all).visibility =
            if (item.showViewAll()) View.VISIBLE else View.GONE
    }
}
