/*
 * Declares the single-call contract: one Bitmap in, one WDFaceResult out.
 */
package com.zalrolix.fplib.facedetection

import android.graphics.Bitmap

interface BaseObjectDetector {
    fun detect(bitmap: Bitmap): WDFaceResult
}
