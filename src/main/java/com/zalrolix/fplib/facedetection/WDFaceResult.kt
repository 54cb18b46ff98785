package com.zalrolix.fplib.facedetection

import com.zalrolix.fplib.mode.WDObject

/**
 * A detector's result: the box around all detected objects and each object on its own. The
 * empty result (no arguments) is what the detectors return when detection fails.
 */
data class WDFaceResult(
    val wdObject: WDObject? = null,
    val faces: ArrayList<WDObject>? = null,
)
