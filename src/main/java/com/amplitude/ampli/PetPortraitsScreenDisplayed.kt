/*
 * Defines the analytics event typed "PetPortraits.Screen.Displayed", carrying no event properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class PetPortraitsScreenDisplayed : BaseEvent() {
    init {
        eventType = "PetPortraits.Screen.Displayed"
    }
}
