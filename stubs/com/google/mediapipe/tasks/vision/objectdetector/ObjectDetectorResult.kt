// Stand-in for the MediaPipe Tasks vision SDK (com.google.mediapipe:tasks-vision), which no registry here serves.
package com.google.mediapipe.tasks.vision.objectdetector

import com.google.mediapipe.tasks.components.containers.Detection

class ObjectDetectorResult(private val detections: List<Detection>) {
    fun detections(): List<Detection> = detections
}
