// Stand-in for the ML Kit subject segmentation SDK (com.google.android.gms:play-services-mlkit-subject-segmentation), which no registry here serves.
package com.google.mlkit.vision.segmentation.subject

import android.graphics.Bitmap

/** The outcome of one segmentation: the foreground bitmap, when the options asked for it. */
class SubjectSegmentationResult(val foregroundBitmap: Bitmap?)
