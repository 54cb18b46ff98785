package com.zalrolix.tracklib

/**
 * Hands tracking events to the app's listener. Events tracked while no listener is set are dropped.
 */
object TrackEventManager {

    @JvmStatic
    var listener: TrackEventListener? = null

    @JvmStatic
    fun track(event: Event) {
        listener?.onEvent(event)
    }

    @JvmStatic
    fun trackEvent(event: Event) {
        track(event)
    }
}
