package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed Designer Poster Screen screen
 *
 * Log event for those who have successfully entered the Designer Poster Screen screen.
 */
@StabilityInferred(parameters = 0)
class DesignerPosterScreenDisplayed : BaseEvent() {
    init {
        // Name only: unlike the PDP click event, no size is attached here.
        eventType = "DesignerPoster.Screen.Displayed"
    }
}
