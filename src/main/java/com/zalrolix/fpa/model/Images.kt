package com.zalrolix.fpa.model

/**
 * An image of a product option: its address and, when known, its size in pixels.
 */
data class Images(
    val link: String? = null,
    val width: Int? = null,
    val height: Int? = null,
) {
    /** Width over height; 0 when the size is unknown. */
    val imageAspectRatio: Float
        get() {
            val w = width ?: 0
            val h = height ?: 0
            return if (w > 0 && h > 0) w.toFloat() / h else 0f
        }
}
