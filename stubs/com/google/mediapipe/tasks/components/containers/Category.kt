// Stand-in for the MediaPipe Tasks vision SDK (com.google.mediapipe:tasks-vision), which no registry here serves.
package com.google.mediapipe.tasks.components.containers

class Category(private val categoryName: String, private val score: Float) {
    fun categoryName(): String = categoryName
    fun score(): Float = score
}
