// Stand-in for the ML Kit object detection SDK (com.google.mlkit:object-detection), which no registry here serves.
package com.google.mlkit.vision.objects.defaults

class ObjectDetectorOptions private constructor(
    val detectorMode: Int,
    val multipleObjects: Boolean,
    val classification: Boolean,
) {
    class Builder {
        private var detectorMode = STREAM_MODE
        private var multipleObjects = false
        private var classification = false

        fun setDetectorMode(mode: Int): Builder = apply { detectorMode = mode }
        fun enableMultipleObjects(): Builder = apply { multipleObjects = true }
        fun enableClassification(): Builder = apply { classification = true }
        fun build(): ObjectDetectorOptions = ObjectDetectorOptions(detectorMode, multipleObjects, classification)
    }

    companion object {
        const val STREAM_MODE = 1
        const val SINGLE_IMAGE_MODE = 2
    }
}
