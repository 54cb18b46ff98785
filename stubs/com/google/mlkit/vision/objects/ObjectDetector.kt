// Stand-in for the ML Kit object detection SDK (com.google.mlkit:object-detection), which no registry here serves.
package com.google.mlkit.vision.objects

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions
import java.io.Closeable

/**
 * The SDK's detection model is not part of this stand-in, so every process() call fails with
 * an UnsupportedOperationException; callers see the same path as a failed detection.
 */
class ObjectDetector internal constructor(val options: ObjectDetectorOptions) : Closeable {
    private var closed = false

    fun process(image: InputImage): Task<List<DetectedObject>> {
        if (closed) {
            return Tasks.forException(IllegalStateException("detector is closed"))
        }
        return Tasks.forException(
            UnsupportedOperationException("object detection model is not available (${image.width}x${image.height})")
        )
    }

    override fun close() {
        closed = true
    }
}
