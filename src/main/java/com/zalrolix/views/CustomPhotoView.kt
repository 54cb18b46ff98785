package com.zalrolix.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import androidx.appcompat.widget.AppCompatImageView
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase

/**
 * A photo drawn into a quad: setup maps the source rectangle of the bitmap onto the four corners
 * given (top-left, top-right, bottom-right, bottom-left, as x,y pairs).
 */
class CustomPhotoView(context: Context) : AppCompatImageView(context) {

    var photoHelper: PhotoEditHelperBase? = null
        private set

    fun setup(helper: PhotoEditHelperBase, bitmap: Bitmap, source: RectF, corners: FloatArray) {
        photoHelper = helper
        val src = floatArrayOf(
            source.left, source.top,
            source.right, source.top,
            source.right, source.bottom,
            source.left, source.bottom,
        )
        val matrix = Matrix()
        matrix.setPolyToPoly(src, 0, corners, 0, 4)
        scaleType = ScaleType.MATRIX
        imageMatrix = matrix
        setImageBitmap(bitmap)
    }
}
