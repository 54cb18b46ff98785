/*
 * Defines the analytics event typed "Pdp.Screen.Displayed", carrying no event properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class PdpScreenDisplayed : BaseEvent() {
    init {
        eventType = "Pdp.Screen.Displayed"
    }
}
