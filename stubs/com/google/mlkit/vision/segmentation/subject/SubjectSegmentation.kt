// Stand-in for the ML Kit subject segmentation SDK (com.google.android.gms:play-services-mlkit-subject-segmentation), which no registry here serves.
package com.google.mlkit.vision.segmentation.subject

object SubjectSegmentation {
    @JvmStatic
    fun getClient(options: SubjectSegmenterOptions): SubjectSegmenter = SubjectSegmenter(options)
}
