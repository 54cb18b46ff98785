package com.zalrolix.ucd.model.categorys

/**
 * Limits of a carousel card's shape: the width-to-height ratio a loaded sample image gives the card
 * is kept between [minAspectRatio] (tall) and [maxAspectRatio] (wide).
 */
data class ScaleInfo(
    val minAspectRatio: Float = 0.5f,
    val maxAspectRatio: Float = 2f,
) {
    /** [ratio] kept inside the limits; a ratio that is not positive gives 1 (a square card). */
    fun clamp(ratio: Float): Float =
        if (ratio > 0f && !ratio.isNaN()) ratio.coerceIn(minAspectRatio, maxAspectRatio) else 1f
}
