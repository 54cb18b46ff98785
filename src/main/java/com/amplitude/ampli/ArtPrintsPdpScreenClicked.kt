package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Clicked on Art Prints PDP Screen
 *
 * Log event for user clicked
 *
 * Properties:
 * - size (String): Size
 */
@StabilityInferred(parameters = 0)
class ArtPrintsPdpScreenClicked(
    size: String,
) : BaseEvent() {
    init {
        eventType = "ArtPrintsPdp.Screen.Clicked"
        // Size is sent unchanged, so an empty string is logged as an empty property.
        eventProperties = mutableMapOf(
            "size" to size,
        )
    }
}
