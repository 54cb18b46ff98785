/*
 * Writes debug log messages through the shared Log.d, but only while a debugger is attached.
 */
package com.zalrolix.handwriting.renderlibrary.utils

import android.os.Debug

import com.alnoro.wrenda.commonlibrary.tools.Log

object RSLog {
    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if (Debug.isDebuggerConnected()) {
            Log.d(tag, msg)
        }
    }
}
