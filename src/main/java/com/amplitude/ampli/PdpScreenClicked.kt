/*
 * Builds the "Pdp.Screen.Clicked" event, carrying the given size as its single "size" property.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class PdpScreenClicked(

    size: String

) : BaseEvent() {

    init {
        eventType = "Pdp.Screen.Clicked"
        eventProperties = mutableMapOf("size" to size)
    }
}
