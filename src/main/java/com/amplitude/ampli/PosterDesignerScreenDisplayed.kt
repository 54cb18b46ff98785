/*
 * Defines the analytics event typed "PosterDesigner.Screen.Displayed", carrying no event
 * properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class PosterDesignerScreenDisplayed : BaseEvent() {
    init {
        eventType = "PosterDesigner.Screen.Displayed"
    }
}
