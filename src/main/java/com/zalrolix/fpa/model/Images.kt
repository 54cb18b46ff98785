package com.zalrolix.fpa.model

import android.graphics.RectF
import com.zalrolix.ucd.model.FPASize

/**
 * An image of a product option: its address and, when known, its size in pixels.
 */
data class Images(
    val link: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    /** The size whose design this image shows in a slot; null for a plain photo. */
    val ucdSizeInfo: FPASize? = null,
    /** Where the design sits in the image, in fractions of it, and that area's width over height. */
    val slotRect: RectF? = null,
    val slotRectRatio: Float = 1f,
) {
    /** Width over height; 0 when the size is unknown. */
    val imageAspectRatio: Float
        get() {
            val w = width ?: 0
            val h = height ?: 0
            return if (w > 0 && h > 0) w.toFloat() / h else 0f
        }
}
