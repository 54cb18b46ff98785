package com.zalrolix.fplib.mode

/**
 * A detected object's box relative to the image size (x, y, w and h are fractions of the
 * image width and height), with its labels.
 */
data class WDObject(
    val x: Double,
    val y: Double,
    val w: Double,
    val h: Double,
    val labels: List<WDLabel>,
)
