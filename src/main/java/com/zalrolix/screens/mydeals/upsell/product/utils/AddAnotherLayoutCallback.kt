/*
 * Lays out the add-another preview once the dialog reports it has loaded, sizing one design slot
 * from the fractions in AddAnotherInfo. The preview view's measured width and height are the
 * reference: slot size, slot position and any corner margins are fractions of those two numbers.
 * With margins, the design is rendered into a new DistortFrameLayout added inside photoLayout.
 * Without margins, it is rendered straight into photoLayout, which is then resized and moved to
 * the slot. Underlay mode skips the white background and brings photoLayout to the front.
 */
package com.zalrolix.screens.mydeals.upsell.product.utils

import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import com.zalrolix.screens.mydeals.upsell.page.MDUUCDActivity
import com.zalrolix.ucd.fragment.carousel.MDDesignerFragment
import com.zalrolix.ucd.model.AddAnotherInfo
import com.zalrolix.views.AddAnotherDialog
import com.zalrolix.views.pcuview.DistortFrameLayout
import kotlin.math.ceil
import kotlin.math.floor

class AddAnotherLayoutCallback(
    val activity: MDUUCDActivity,
    val dialog: AddAnotherDialog,
    val info: AddAnotherInfo,
    val fragment: MDDesignerFragment,
    val label: String
) : AddAnotherDialog.LoadingCallBack {
    override fun onLoaded() {
        // The callback can arrive after the activity has started closing, and then no views are
        // touched.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // Reads the preview's current size, so this needs the preview to be laid out already; a
        // zero width or height gives a zero-size slot.
        val width: Int = dialog.previewView.width
        val height: Int = dialog.previewView.height
        dialog.photoLayout.layoutParams.width = width
        dialog.photoLayout.layoutParams.height = height
        dialog.photoLayout.visibility = View.VISIBLE
        dialog.progressView.visibility = View.GONE

        val slotWidth: Int
        val slotHeight: Int

        dialog.photoLayout.setBackgroundColor(Color.TRANSPARENT)
        dialog.contentLayout.setBackgroundColor(Color.TRANSPARENT)

        // Size rounds up and position rounds down. For example, with width 300 and w 0.333, the
        // slot is ceil(99.9) = 100 px wide; with width 301 and x 0.25, leftMargin is floor(75.25)
        // = 75.
        slotWidth = ceil(info.w * width.toDouble()).toInt()
        slotHeight = ceil(info.h * height.toDouble()).toInt()

        val slotContainer = dialog.photoLayout
        // Drops views from any earlier load, so a repeated callback does not stack a second design
        // on the first.
        slotContainer.removeAllViews()
        val layoutParams: FrameLayout.LayoutParams
        if (info.margins.isNotEmpty()){
            // even entries are scaled by the width, odd entries by the height
            val maxParam = intArrayOf(width, height)
            val rawMargins = info.margins
            // For example, margins [0.1, 0.2, 0.5, 0.5] on a 300 by 400 preview map to [30.0,
            // 80.0, 150.0, 200.0].
            val mappedMargins: FloatArray = rawMargins.mapIndexed { index, value ->
                val max = maxParam[index % 2]
                (max * value).toFloat()
            }.toFloatArray()

            val rect = RectF(0f, 0f, slotWidth.toFloat(), slotHeight.toFloat())
            val distortLayout = DistortFrameLayout(activity)
            if (!info.underlay) {
                distortLayout.setBackgroundColor(Color.WHITE)
            }
            distortLayout.dstMargins = mappedMargins
            distortLayout.bounds = rect
            // Underlay slots get a software layer and all others a hardware layer; the paint for
            // that layer has antialiasing and bitmap filtering turned on.
            val layerType = if (info.underlay) View.LAYER_TYPE_SOFTWARE else View.LAYER_TYPE_HARDWARE
            val paint = Paint()
            paint.isAntiAlias = true
            paint.isFilterBitmap = true
            distortLayout.setLayerType(layerType, paint)
            AddAnotherUtil.renderDesign(fragment, label, Size(slotWidth, slotHeight), distortLayout)
            layoutParams =
                FrameLayout.LayoutParams(slotWidth, slotHeight)
            layoutParams.leftMargin = floor(info.x * width.toDouble()).toInt()
            layoutParams.topMargin = floor(info.y * height.toDouble()).toInt()
            slotContainer.addView(distortLayout, layoutParams)
        }else{
            AddAnotherUtil.renderDesign(fragment, label, Size(slotWidth, slotHeight), dialog.photoLayout)
            layoutParams = FrameLayout.LayoutParams(slotWidth, slotHeight)
            layoutParams.leftMargin = floor(info.x * width.toDouble()).toInt()
            layoutParams.topMargin = floor(info.y * height.toDouble()).toInt()
            // Replaces the preview-sized params set above with the slot size and offset, so in
            // this branch photoLayout itself becomes the slot.
            dialog.photoLayout.layoutParams = layoutParams
            if (!info.underlay) dialog.photoLayout.setBackgroundColor(Color.WHITE)
        }

        if (info.underlay) dialog.photoLayout.bringToFront()

    }
}
