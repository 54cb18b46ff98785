package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed Make It Bigger Screen screen
 *
 * Log event for those who have successfully entered the Make It Bigger Screen screen.
 */
@StabilityInferred(parameters = 0)
class MakeItBiggerScreenDisplayed : BaseEvent() {
    init {
        // Only the event name is set; no properties accompany this screen view.
        eventType = "MakeItBigger.Screen.Displayed"
    }
}
