package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed Collage Builder Screen screen
 *
 * Log event for those who have successfully entered the Collage Builder Screen screen.
 */
@StabilityInferred(parameters = 0)
class CollageBuilderScreenDisplayed : BaseEvent() {
    init {
        // The event carries its name only; no properties are attached on display.
        eventType = "CollageBuilder.Screen.Displayed"
    }
}
