package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed Canvas Designer Screen screen
 *
 * Log event for those who have successfully entered the Canvas Designer Screen screen.
 */
@StabilityInferred(parameters = 0)
class CanvasDesignerScreenDisplayed : BaseEvent() {
    init {
        // This event name alone identifies the screen view; nothing else is attached.
        eventType = "CanvasDesigner.Screen.Displayed"
    }
}
