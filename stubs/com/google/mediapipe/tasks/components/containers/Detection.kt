// Stand-in for the MediaPipe Tasks vision SDK (com.google.mediapipe:tasks-vision), which no registry here serves.
package com.google.mediapipe.tasks.components.containers

import android.graphics.RectF

class Detection(private val categories: List<Category>, private val boundingBox: RectF) {
    fun categories(): List<Category> = categories
    fun boundingBox(): RectF = boundingBox
}
