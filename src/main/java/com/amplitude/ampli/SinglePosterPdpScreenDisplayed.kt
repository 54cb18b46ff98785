/*
 * Defines the analytics event typed "SinglePosterPdp.Screen.Displayed", carrying no event
 * properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class SinglePosterPdpScreenDisplayed : BaseEvent() {
    init {
        eventType = "SinglePosterPdp.Screen.Displayed"
    }
}
