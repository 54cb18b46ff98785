package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed choose design screen
 *
 * Log event for those who have successfully entered Choose Design Screen screen.
 */
@StabilityInferred(parameters = 0)
class ChooseDesignScreenDisplayed : BaseEvent() {
    init {
        // Only the name is set; this event sends no properties.
        eventType = "ChooseDesign.Screen.Displayed"
    }
}
