/*
 * Defines the analytics event typed "UpgradeScreen.Screen.Displayed", carrying no event
 * properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class UpgradeScreenScreenDisplayed : BaseEvent() {
    init {
        eventType = "UpgradeScreen.Screen.Displayed"
    }
}
