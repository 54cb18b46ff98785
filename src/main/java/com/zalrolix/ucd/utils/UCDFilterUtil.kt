package com.zalrolix.ucd.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

/**
 * The colour filters a photo of a design can be shown with (the photo editor's colour effects):
 * grayscale and sepia.
 */
object UCDFilterUtil {

    /**
     * [bitmap] drawn through the colour filter named [filter] ("grayscale"/"gray"/"bw" or
     * "sepia", in any case), as a new bitmap. A filter of no known name leaves [bitmap] as it is.
     */
    @JvmStatic
    fun applyFilter(bitmap: Bitmap, filter: String): Bitmap? {
        val matrix = colorMatrix(filter) ?: return bitmap
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        paint.colorFilter = ColorMatrixColorFilter(matrix)
        Canvas(result).drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }

    /** The colour matrix of the filter named [filter]; null for a name of no known filter. */
    private fun colorMatrix(filter: String): ColorMatrix? = when (filter.trim().lowercase()) {
        "grayscale", "greyscale", "gray", "grey", "bw", "black_white", "blackwhite" -> ColorMatrix().apply { setSaturation(0f) }
        // Gray first, then tinted brown (as PhotoEditHelperBase's sepia).
        "sepia" -> ColorMatrix().apply {
            setSaturation(0f)
            postConcat(ColorMatrix().apply { setScale(1f, 0.95f, 0.82f, 1f) })
        }
        else -> null
    }
}
