package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Clicked on Collage Builder Screen
 *
 * Log event for user clicked
 *
 * Properties:
 * - size (String): size value
 */
@StabilityInferred(parameters = 0)
class CollageBuilderScreenClicked(
    size: String,
) : BaseEvent() {
    init {
        eventType = "CollageBuilder.Screen.Clicked"
        // Size is logged as given; the map stays mutable so callers can add properties.
        eventProperties = mutableMapOf(
            "size" to size,
        )
    }
}
