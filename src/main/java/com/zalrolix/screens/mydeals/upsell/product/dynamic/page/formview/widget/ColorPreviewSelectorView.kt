package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrolix.imagelib.imageloader.FPImageLoader
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.bean.ColorPreviewItem

/**
 * A colour form field that shows the product in the colour picked: a row of colour swatches
 * ([adapter]) over a preview picture. Its form value is the id of the colour previewed; the change
 * listeners are told when the user picks another colour.
 */
class ColorPreviewSelectorView(context: Context) : BaseFormWidget(context) {

    /** The colour swatches; an item's swatch is its colour. */
    class ColorPreviewAdapter(layoutResId: Int, data: MutableList<ColorPreviewItem>?) :
        BaseQuickAdapter<ColorPreviewItem, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: ColorPreviewItem) {
            runCatching { holder.itemView.setBackgroundColor(Color.parseColor(item.color)) }
            holder.itemView.isSelected = item.isSelected
        }
    }

    val adapter = ColorPreviewAdapter(android.R.layout.simple_list_item_1, null)

    /** Told at once of every colour change, with the new form value. */
    var contentChangeListener: ((Any?, ColorPreviewSelectorView) -> Unit)? = null

    /** Told of colour changes too, for work the caller holds back until the user stops picking. */
    var contentDebounceChangeListener: ((Any?, ColorPreviewSelectorView) -> Unit)? = null

    private val previewImage = ImageView(context)
    private var previewItem: ColorPreviewItem? = null

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        val swatches = RecyclerView(context)
        swatches.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        swatches.adapter = adapter
        previewImage.adjustViewBounds = true
        column.addView(swatches)
        column.addView(previewImage)
        addView(column)
    }

    /** Shows the product in [item]'s colour; null clears the preview. */
    fun updatePreview(item: ColorPreviewItem?) {
        previewItem = item
        if (item == null || item.previewUrl.isEmpty()) {
            previewImage.setImageDrawable(null)
        } else {
            FPImageLoader.getInstance().displayImage(item.previewUrl, previewImage, null, null)
        }
    }

    /** A colour is previewed and it has a preview picture. */
    override fun isPreviewReady(): Boolean = !previewItem?.previewUrl.isNullOrEmpty()

    override fun getFormValue(): Any? = previewItem?.id

    /** The preview picture of the colour previewed; null while none is. */
    fun getPreviewUrl(): String? = previewItem?.previewUrl
}
