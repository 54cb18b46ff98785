package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed Hanging Hooks Screen screen
 *
 * Log event for those who have successfully entered the Hanging Hooks Options Screen.
 */
@StabilityInferred(parameters = 0)
class HangingOptionsScreenDisplayed() : BaseEvent() {
    init {
        // Only this name is set for the hanging options screen, with no properties.
        eventType = "HangingOptions.Screen.Displayed"
    }
}
