/*
 * Binds year-album cells (view type 1). convert loads the thumbnail with Glide and sets the name
 * with clarity unmasked. A click runs the base handling and then passes the bean to the forwarder.
 * onCreateViewHolder sizes each cell from the list width that the optional supplier reports,
 * splitting it across LocalConfig's column count.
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
import com.zalrolix.gallerylib.exp.dp
import com.zalrolix.gallerylib.local.config.LocalConfig
import com.zalrolix.photoart.R
import com.zalrolix.utils.ClarityUtil

class YearAlbumItemProvider<T : BaseGalleryBean>(
    val onItemClick: (BaseGalleryBean) -> Unit,
    val widthSupplier: WidthSupplier?
) : BaseItemProvider<T>() {

    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.g_item_years_album

    override fun convert(helper: BaseViewHolder, item: T) {
        Glide.with(context)
            .load(item.iconThumbnailPath)
            .centerCrop()
            .placeholder(R.drawable.g_ic_default_image)
            .into(helper.getView<ImageView>(R.id.img_album))

        val tvAlbum = helper.getView<AppCompatTextView>(R.id.tv_album)
        tvAlbum.text = item.galleryName
        ClarityUtil.unMaskViewClarity(tvAlbum)
    }

    /**
     * The base onClick runs first, and only then is the bean forwarded, which ends in
     * LocalAlbumListAdapter.onItemClick.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: T, position: Int) {
        super.onClick(helper, view, data, position)
        onItemClick(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = parent.getItemView(R.layout.g_item_years_album)
        // A missing supplier, a null width or a width of zero or less gives -1 or below, so the
        // cell keeps the layout params from inflation.
        val rvWidth = widthSupplier?.invoke()?.toInt() ?: -1
        if (rvWidth > 0) {
            // Split the list width, less 48dp, evenly across the configured columns
            val padding = 48f.dp
            // Example: a list 1080px wide, 48dp coming to 144px and 3 columns give (1080 - 144) /
            // 3 = 312px per cell; integer division drops any remainder.
            val width = (rvWidth - padding.toInt()) / LocalConfig.columnCount()
            itemView.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return BaseViewHolder(itemView)
    }
}
