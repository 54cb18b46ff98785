/*
 * Builds the "UpgradeScreen.Screen.Continue.Clicked" event from a required type and an optional
 * frames and borders flag.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class UpgradeScreenScreenContinueClicked(

    type: String,

    /**
     * Whether frames & borders are selected or not
     */
    frames_borders: Boolean? = null

) : BaseEvent() {

    init {
        eventType = "UpgradeScreen.Screen.Continue.Clicked"
        eventProperties = buildMap<String, Any?> {
            // A null flag leaves "frames_borders" out entirely, so an explicit false and an absent
            // value stay distinct.
            frames_borders?.let { put("frames_borders", it) }
            put("type", type)
        }.toMutableMap()
    }
}
