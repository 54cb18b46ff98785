// Stand-in for the ML Kit object detection SDK (com.google.mlkit:object-detection), which no registry here serves.
package com.google.mlkit.vision.objects

import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions

object ObjectDetection {
    @JvmStatic
    fun getClient(options: ObjectDetectorOptions): ObjectDetector = ObjectDetector(options)
}
