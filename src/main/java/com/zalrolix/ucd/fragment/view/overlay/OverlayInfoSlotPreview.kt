package com.zalrolix.ucd.fragment.view.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.overlay.preview.PreviewBitmapCallback
import com.zalrolix.views.pcuview.DistortFrameLayout

/**
 * One slot of an overlay preview: [slotContainer] holds the slot's preview image. On the select-size
 * page ([paperType] SelectSize) the paper is drawn as a pattern, [tileScale] tiles high; elsewhere the
 * image is shown whole. [onPreviewShown] runs once a preview was put in (or the load failed).
 */
@SuppressLint("ViewConstructor")
class OverlayInfoSlotPreview(
    context: Context,
    val paperType: WrappingPaperType,
) : FrameLayout(context) {

    /** How many tiles of the paper fit the slot's height (select-size page). */
    var tileScale: Float = 1f

    var onPreviewShown: (() -> Unit)? = null

    val slotContainer = DistortFrameLayout(context)

    private val previewImage = ImageView(context)

    init {
        addView(slotContainer, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** Shows [bitmap] (null: a failed load) in the slot, [width] x [height] and turned by [rotation] degrees. */
    fun showPreview(bitmap: Bitmap?, width: Int, height: Int, rotation: Int) {
        PreviewBitmapCallback(slotContainer, previewImage, this, width, height, rotation, Size(width, height)).invoke(bitmap)
    }
}
