// Stand-in for the ML Kit vision SDK (com.google.mlkit:vision-common), which no registry here serves.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(val bitmapInternal: Bitmap, val rotationDegrees: Int) {
    val width: Int get() = bitmapInternal.width
    val height: Int get() = bitmapInternal.height

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage = InputImage(bitmap, rotationDegrees)
    }
}
