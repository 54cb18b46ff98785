package com.zalrolix.fplib.event

import android.os.Handler
import android.os.Looper
import org.greenrobot.eventbus.EventBus

/**
 * Posts events to the app's event bus on the main thread: a post from another thread is handed to
 * the main looper and posted there, so subscribers always run on the main thread.
 */
class MainBus(private val bus: EventBus = EventBus.getDefault()) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** A null event is dropped. */
    fun post(event: Any?) {
        if (event == null) {
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event)
        } else {
            mainHandler.post { bus.post(event) }
        }
    }
}
