// Stand-in for the ML Kit subject segmentation SDK (com.google.android.gms:play-services-mlkit-subject-segmentation), which no registry here serves.
package com.google.mlkit.vision.segmentation.subject

/** Which outputs a segmentation result carries; built with [Builder]. */
class SubjectSegmenterOptions private constructor(val foregroundBitmapEnabled: Boolean) {

    class Builder {
        private var foregroundBitmap = false

        /** The result then holds the foreground (the subject on a transparent background) as a bitmap. */
        fun enableForegroundBitmap(): Builder {
            foregroundBitmap = true
            return this
        }

        fun build(): SubjectSegmenterOptions = SubjectSegmenterOptions(foregroundBitmap)
    }
}
