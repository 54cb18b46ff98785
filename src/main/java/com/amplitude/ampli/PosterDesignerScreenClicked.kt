/*
 * Builds the "PosterDesigner.Screen.Clicked" event whose sole property, "type", records the given
 * clicked type.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class PosterDesignerScreenClicked(

    /**
     * Clicked type
     */
    type: String

) : BaseEvent() {

    init {
        eventType = "PosterDesigner.Screen.Clicked"
        eventProperties = mutableMapOf("type" to type)
    }
}
