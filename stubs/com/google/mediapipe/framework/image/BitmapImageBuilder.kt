// Stand-in for the MediaPipe Tasks vision SDK (com.google.mediapipe:tasks-vision), which no registry here serves.
package com.google.mediapipe.framework.image

import android.graphics.Bitmap

class BitmapImageBuilder(private val bitmap: Bitmap) {
    fun build(): MPImage = MPImage(bitmap)
}
