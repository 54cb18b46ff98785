package com.zalrolix.screens.mydeals.upsell.base

import java.io.Serializable

/**
 * The gift box thumbnail of an upsell cell (read from its "thumbnail" JSON). [Point] places the
 * photo on the box picture: the picture's size, the photo's corner and size on it, and the 3x3
 * perspective matrix (8 values) it is drawn with.
 */
class GiftBoxInfo : Serializable {

    data class Point(
        val width: Float,
        val height: Float,
        val x: Float,
        val y: Float,
        val w: Float,
        val h: Float,
        val matrix: List<Float>,
    ) : Serializable
}
