package com.zalrolix.ucd.exp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

/**
 * Puts a cropped bitmap back on a transparent canvas of the original size ([width] x [height]):
 * scaled to the original width, keeping its aspect ratio, and anchored at the top left, so the part
 * that was cropped away stays empty and the image keeps the place and size of the original.
 */
fun Bitmap.scaleCroppedToOriginalSizeTopLeft(width: Int, height: Int): Bitmap {
    val result = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    if (this.width <= 0 || this.height <= 0) return result
    val scale = width.toFloat() / this.width
    val matrix = Matrix().apply { setScale(scale, scale) }
    Canvas(result).drawBitmap(this, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
    return result
}
