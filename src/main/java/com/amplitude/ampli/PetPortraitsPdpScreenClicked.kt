/*
 * Builds the "PetPortraitsPdp.Screen.Clicked" event with one property, "size", taken straight from
 * the constructor argument.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class PetPortraitsPdpScreenClicked(

    size: String

) : BaseEvent() {

    init {
        eventType = "PetPortraitsPdp.Screen.Clicked"
        eventProperties = mutableMapOf("size" to size)
    }
}
