// Stand-in for the ML Kit subject segmentation SDK (com.google.android.gms:play-services-mlkit-subject-segmentation), which no registry here serves.
package com.google.mlkit.vision.segmentation.subject

import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

/**
 * The SDK's segmentation model (an optional Play services module) is not part of this stand-in,
 * so it names no optional feature and every process() call fails with an
 * UnsupportedOperationException; callers see the same path as a failed segmentation.
 */
class SubjectSegmenter internal constructor(val options: SubjectSegmenterOptions) : OptionalModuleApi, Closeable {
    private var closed = false

    override fun getOptionalFeatures(): Array<Feature> = emptyArray()

    fun process(image: InputImage): Task<SubjectSegmentationResult> {
        if (closed) {
            return Tasks.forException(IllegalStateException("segmenter is closed"))
        }
        return Tasks.forException(
            UnsupportedOperationException("subject segmentation model is not available (${image.width}x${image.height})")
        )
    }

    override fun close() {
        closed = true
    }
}
