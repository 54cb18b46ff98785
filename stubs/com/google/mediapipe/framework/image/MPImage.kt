// Stand-in for the MediaPipe Tasks vision SDK (com.google.mediapipe:tasks-vision), which no registry here serves.
package com.google.mediapipe.framework.image

import android.graphics.Bitmap

class MPImage internal constructor(val bitmap: Bitmap) {
    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height
}
