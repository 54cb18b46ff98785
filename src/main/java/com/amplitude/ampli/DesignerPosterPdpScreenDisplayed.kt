package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed Designer Poster PDP Screen screen
 *
 * Log event for those who have successfully entered the Designer Poster PDP Screen screen.
 */
@StabilityInferred(parameters = 0)
class DesignerPosterPdpScreenDisplayed : BaseEvent() {
    init {
        // Only the event name is set; this display event has no properties.
        eventType = "DesignerPosterPdp.Screen.Displayed"
    }
}
