package com.alnoro.wrenda.commonlibrary.tools.device

import android.app.Activity
import android.os.SystemClock
import com.alnoro.wrenda.commonlibrary.tools.Log

/**
 * Times the phases of an activity (onCreate, onStart...): startTrace and endTrace of the same
 * name log how long the phase took. Nothing is timed when disabled.
 */
class ActivityTraceHelper(activity: Activity, private val name: String, private val enabled: Boolean) {
    /** Start times of the running phases. */
    val traces: MutableMap<String, Long> = HashMap()

    fun startTrace(phase: String) {
        if (!enabled) return
        traces[phase] = SystemClock.elapsedRealtime()
    }

    fun endTrace(phase: String) {
        if (!enabled) return
        val start = traces.remove(phase) ?: return
        Log.d("ActivityTrace", "$name.$phase took ${SystemClock.elapsedRealtime() - start} ms")
    }
}
