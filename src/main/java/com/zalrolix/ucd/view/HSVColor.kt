package com.zalrolix.ucd.view

/** A colour as hue (0..360), saturation (0..1) and value (0..1). */
data class HSVColor(
    val hue: Float,
    val saturation: Float,
    val value: Float
)
