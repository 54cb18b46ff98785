package com.zalrolix.utils

import android.os.SystemClock
import android.view.View

/**
 * A click listener that passes on a click only when the last one passed on is at least the given
 * interval ago (null: 1000 ms), so a double tap acts once.
 */
abstract class NoDoubleClickListener(interval: Long?) : View.OnClickListener {
    private val minInterval: Long = interval ?: DEFAULT_INTERVAL_MS
    private var lastClickTime = 0L

    abstract fun onNoDoubleClick(v: View?)

    final override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < minInterval) return
        lastClickTime = now
        onNoDoubleClick(v)
    }

    companion object {
        const val DEFAULT_INTERVAL_MS = 1000L
    }
}
