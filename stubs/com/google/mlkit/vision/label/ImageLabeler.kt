// Stand-in for the ML Kit image labeling SDK (com.google.mlkit:image-labeling), which no registry here serves.
package com.google.mlkit.vision.label

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions
import java.io.Closeable

/**
 * The SDK's labeling model is not part of this stand-in, so every process() call fails with an
 * UnsupportedOperationException; callers see the same path as a failed labeling.
 */
class ImageLabeler internal constructor(val options: ImageLabelerOptions) : Closeable {
    private var closed = false

    fun process(image: InputImage): Task<List<ImageLabel>> {
        if (closed) {
            return Tasks.forException(IllegalStateException("labeler is closed"))
        }
        return Tasks.forException(
            UnsupportedOperationException("image labeling model is not available (${image.width}x${image.height})")
        )
    }

    override fun close() {
        closed = true
    }
}
