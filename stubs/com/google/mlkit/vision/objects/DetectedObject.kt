// Stand-in for the ML Kit object detection SDK (com.google.mlkit:object-detection), which no registry here serves.
package com.google.mlkit.vision.objects

import android.graphics.Rect

class DetectedObject(
    val boundingBox: Rect,
    val labels: List<Label>,
) {
    class Label(val text: String, val confidence: Float)
}
