/*
 * Defines the analytics event typed "PetPortraitsPdp.Screen.Displayed", carrying no event
 * properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class PetPortraitsPdpScreenDisplayed : BaseEvent() {
    init {
        eventType = "PetPortraitsPdp.Screen.Displayed"
    }
}
