package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Clicked on home Screen
 *
 * Log event for user clicked
 *
 * Properties:
 * - type (String): category type
 */
@StabilityInferred(parameters = 0)
class HomeScreenClicked(
    type: String,
) : BaseEvent() {
    init {
        eventType = "Home.Screen.Clicked"
        // The category type is logged under "type" exactly as the caller passes it.
        eventProperties = mutableMapOf(
            "type" to type,
        )
    }
}
