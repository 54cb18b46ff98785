package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed Drawer Accessory screen
 *
 * Log event for those who have successfully entered the Drawer Accessory screen.
 */
@StabilityInferred(parameters = 0)
class DrawerAccessoryScreenDisplayed : BaseEvent() {
    init {
        // Just the event name is set; the display event has no properties.
        eventType = "DrawerAccessory.Screen.Displayed"
    }
}
