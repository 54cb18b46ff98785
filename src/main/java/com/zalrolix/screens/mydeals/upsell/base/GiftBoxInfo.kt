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
    ) : Serializable {

        /** The photo's left edge on the box picture. */
        val left: Float get() = x

        /** The photo's top edge on the box picture. */
        val top: Float get() = y

        /** The photo's width on the box picture, in whole pixels. */
        val rectWidth: Int get() = w.toInt()

        /** The photo's height on the box picture, in whole pixels. */
        val rectHeight: Int get() = h.toInt()

        /**
         * The same placement for the box picture drawn [size] pixels wide: every length is scaled by
         * size / width (the perspective matrix is kept).
         */
        fun getScaledPoints(size: Int): Point {
            val scale = if (width == 0f) 1f else size / width
            return Point(width * scale, height * scale, x * scale, y * scale, w * scale, h * scale, matrix)
        }
    }
}
