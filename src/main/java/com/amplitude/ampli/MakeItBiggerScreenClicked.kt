package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Clicked on Make It Bigger Screen
 *
 * Log event for user clicked
 *
 * Properties:
 * - size (String): size
 */
@StabilityInferred(parameters = 0)
class MakeItBiggerScreenClicked(
    size: String,
) : BaseEvent() {
    init {
        eventType = "MakeItBigger.Screen.Clicked"
        // The chosen size is logged under "size"; the value is passed through unchecked.
        eventProperties = mutableMapOf(
            "size" to size,
        )
    }
}
