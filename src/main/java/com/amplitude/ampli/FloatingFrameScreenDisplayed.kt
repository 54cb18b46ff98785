package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed floating frame Screen
 *
 * Log event for those who have successfully entered the floating frame Screen.
 */
@StabilityInferred(parameters = 0)
class FloatingFrameScreenDisplayed() : BaseEvent() {
    init {
        // Only the event name is set; no properties are sent.
        eventType = "FloatingFrame.Screen.Displayed"
    }
}
