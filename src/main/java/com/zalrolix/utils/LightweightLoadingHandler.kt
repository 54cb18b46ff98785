package com.zalrolix.utils

/**
 * Holds only the Style type; sizes in Style are in dp, the fade in milliseconds, and tintColor may
 * be null.
 */
@Suppress("unused")
class LightweightLoadingHandler(
) {
    // Style configuration for lightweight loading
    data class Style(
        val containerSizeDp: Float,       // The size of the container
        val spinnerSizeDp: Float,        // The size of the spinner
        val cornerRadiusDp: Float,       // Corner radius of the loading background
        val topMarginDp: Float,          // Margin from the top
        val backgroundColor: Int,        // Background color
        val tintColor: Any?,             // Tint color
        val elevationDp: Float,          // Elevation for shadow
        val fadeDurationMs: Long,         // Animation duration
    )

}
