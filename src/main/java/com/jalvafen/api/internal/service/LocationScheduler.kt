package com.jalvafen.api.internal.service

import android.content.Context
import java.lang.ref.WeakReference

/**
 * Process-wide state of the location scheduling: the app context it works with, held weakly, and
 * the state it is in, which the application resets on every process start.
 */
object LocationScheduler {
    @JvmStatic
    var contextRef: WeakReference<Context>? = null

    const val initialState: Int = 0

    @JvmStatic
    var currentState: Int = initialState
}
