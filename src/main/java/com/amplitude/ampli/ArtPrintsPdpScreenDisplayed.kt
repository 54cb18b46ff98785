package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed Art Prints PDP Screen screen
 *
 * Log event for those who have successfully entered the Art Prints PDP Screen screen.
 */
@StabilityInferred(parameters = 0)
class ArtPrintsPdpScreenDisplayed : BaseEvent() {
    init {
        // Only the event name is set; this screen view carries no properties.
        eventType = "ArtPrintsPdp.Screen.Displayed"
    }
}
