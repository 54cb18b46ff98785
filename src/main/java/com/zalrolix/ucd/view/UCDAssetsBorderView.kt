package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.AssetsObject

/**
 * The frame drawn around an asset (logo, QR code or other) of the design, with a delete button at
 * its top-right corner. The button works only while the frame is focused: it asks for confirmation
 * (UCDActionClickListener kind 1) and then hands the asset to [onDelete] (UCDDeleteConfirmCallback
 * kind 2).
 */
class UCDAssetsBorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The asset framed. */
    var assetsObject: AssetsObject? = null

    /** Told the asset whose deletion was confirmed. */
    var onDelete: ((AssetsObject) -> Unit)? = null

    private var borderFocused = false

    val deleteView: ImageView = ImageView(context)

    init {
        background = GradientDrawable().apply { setStroke(BORDER_PX, BORDER_COLOR) }
        deleteView.setImageResource(R.drawable.ic_close_dialog)
        addView(deleteView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        deleteView.setOnClickListener(UCDActionClickListener(this, 1, context, deleteView))
        setBorderFocused(false)
    }

    fun isBorderFocused(): Boolean = borderFocused

    /** Focuses the frame (shown with its delete button) or leaves it hidden. */
    fun setBorderFocused(focused: Boolean) {
        borderFocused = focused
        visibility = if (focused) VISIBLE else INVISIBLE
    }

    /** Hands the framed asset to [onDelete]. */
    fun deleteAsset() {
        assetsObject?.let { onDelete?.invoke(it) }
    }

    companion object {
        private const val BORDER_PX = 3
        private const val BORDER_COLOR = 0xFF2196F3.toInt()
    }
}
