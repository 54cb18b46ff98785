// Stand-in for the ML Kit image labeling SDK (com.google.mlkit:image-labeling), which no registry here serves.
package com.google.mlkit.vision.label.defaults

/** Options of the base labeling model: labels below [confidenceThreshold] are left out. */
class ImageLabelerOptions private constructor(val confidenceThreshold: Float) {
    class Builder {
        private var confidenceThreshold = DEFAULT_CONFIDENCE_THRESHOLD

        fun setConfidenceThreshold(threshold: Float): Builder = apply { confidenceThreshold = threshold }
        fun build(): ImageLabelerOptions = ImageLabelerOptions(confidenceThreshold)
    }

    companion object {
        private const val DEFAULT_CONFIDENCE_THRESHOLD = 0.5f

        @JvmField
        val DEFAULT_OPTIONS: ImageLabelerOptions = ImageLabelerOptions(DEFAULT_CONFIDENCE_THRESHOLD)
    }
}
