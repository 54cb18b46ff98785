/*
 * Builds the "UpgradeToCanvas.Screen.Clicked" event, storing the given button type as its only
 * "type" property.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class UpgradeToCanvasScreenClicked(

    /**
     * Button clicked type
     */
    type: String

) : BaseEvent() {

    init {
        eventType = "UpgradeToCanvas.Screen.Clicked"
        eventProperties = mutableMapOf("type" to type)
    }
}
