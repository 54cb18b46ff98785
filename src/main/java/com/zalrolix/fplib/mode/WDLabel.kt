package com.zalrolix.fplib.mode

/**
 * One classification label of a detected object, with the detector's confidence (0..1).
 */
data class WDLabel(
    val text: String,
    val confidence: Float,
)
