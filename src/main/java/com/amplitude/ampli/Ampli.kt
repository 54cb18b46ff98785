package com.amplitude.ampli

import com.amplitude.android.Amplitude
import com.amplitude.android.events.BaseEvent

/**
 * The app's tracking plan: each plan event the app names is handed to the Amplitude client.
 */
class Ampli {
    val client: Amplitude = Amplitude()

    fun track(event: BaseEvent) {
        client.track(event)
    }
}

val ampli = Ampli()
