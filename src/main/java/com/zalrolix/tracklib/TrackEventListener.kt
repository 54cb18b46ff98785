package com.zalrolix.tracklib

/**
 * Receives each event given to TrackEventManager.
 */
interface TrackEventListener {
    fun onEvent(event: Event)
}
