package com.zalrolix.handwriting.renderlibrary.utils

import android.os.Debug

import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.a_2

object RSLog {
    @JvmStatic
    fun d(tag: String?, msg: String?) {
        // Only acts while a debugger is attached to the process.
        if (Debug.isDebuggerConnected()) {
            a_2.o(1)
        }
    }
}
