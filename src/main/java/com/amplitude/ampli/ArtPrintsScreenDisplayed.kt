package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed Art Prints Screen screen
 *
 * Log event for those who have successfully entered the Art Prints Screen screen.
 */
@StabilityInferred(parameters = 0)
class ArtPrintsScreenDisplayed : BaseEvent() {
    init {
        // Just the event name is set; no properties accompany this event.
        eventType = "ArtPrints.Screen.Displayed"
    }
}
