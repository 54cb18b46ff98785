package com.zalrolix.fpa.model

import android.graphics.RectF

/**
 * A place on an overlay image where the design of one size option is drawn: the option it shows,
 * the slot's size in pixels, and where the design sits inside it (slotRect, in fractions of the
 * slot, with slotRectRatio its width over height).
 */
data class OverlaySlot(
    val optionId: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val slotRect: RectF? = null,
    val slotRectRatio: Float = 1f,
    val imageAspectRatio: Float? = null,
)
