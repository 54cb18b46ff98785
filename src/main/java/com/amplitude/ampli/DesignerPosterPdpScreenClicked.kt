package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Clicked on Designer Poster PDP Screen
 *
 * Log event for user clicked
 *
 * Properties:
 * - size (String): Size
 */
@StabilityInferred(parameters = 0)
class DesignerPosterPdpScreenClicked(
    size: String,
) : BaseEvent() {
    init {
        eventType = "DesignerPosterPdp.Screen.Clicked"
        // Size is sent as the caller passes it, with no check on its value.
        eventProperties = mutableMapOf(
            "size" to size,
        )
    }
}
