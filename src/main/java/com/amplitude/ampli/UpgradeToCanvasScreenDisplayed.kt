/*
 * Defines the analytics event typed "UpgradeToCanvas.Screen.Displayed", carrying no event
 * properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class UpgradeToCanvasScreenDisplayed : BaseEvent() {
    init {
        eventType = "UpgradeToCanvas.Screen.Displayed"
    }
}
