package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.IRaster

/**
 * The frame drawn around a selected raster (clip-art) of the design, with a delete button at its
 * top-right corner that asks for confirmation (UCDActionClickListener kind 2) and then hands the
 * raster to [onDelete] (UCDDeleteConfirmCallback kind 5).
 */
class UCDRasterBorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The raster framed. */
    var raster: IRaster? = null

    /** Told the raster whose deletion was confirmed. */
    var onDelete: ((IRaster) -> Unit)? = null

    val deleteView: ImageView = ImageView(context)

    init {
        background = GradientDrawable().apply { setStroke(BORDER_PX, BORDER_COLOR) }
        deleteView.setImageResource(R.drawable.ic_close_dialog)
        addView(deleteView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        deleteView.setOnClickListener(UCDActionClickListener(context, 2, deleteView, this))
    }

    /** Hands the framed raster to [onDelete]. */
    fun deleteRaster() {
        raster?.let { onDelete?.invoke(it) }
    }

    companion object {
        private const val BORDER_PX = 3
        private const val BORDER_COLOR = 0xFF2196F3.toInt()
    }
}
