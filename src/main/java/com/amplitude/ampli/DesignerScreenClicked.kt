package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Clicked on designer Screen
 *
 * Log event for user clicked
 *
 * Properties:
 * - type (String): category type
 */
@StabilityInferred(parameters = 0)
class DesignerScreenClicked(
    type: String,
) : BaseEvent() {
    init {
        eventType = "Designer.Screen.Clicked"
        // The category type is sent under "type"; an empty string is logged unchanged.
        eventProperties = mutableMapOf(
            "type" to type,
        )
    }
}
