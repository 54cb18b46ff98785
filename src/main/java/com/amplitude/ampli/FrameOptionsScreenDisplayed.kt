package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed Frame Options Screen screen
 *
 * Log event for those who have successfully entered the Frame Options Screen.
 */
@StabilityInferred(parameters = 0)
class FrameOptionsScreenDisplayed() : BaseEvent() {
    init {
        // The event is identified by this name alone, without properties.
        eventType = "FrameOptions.Screen.Displayed"
    }
}
