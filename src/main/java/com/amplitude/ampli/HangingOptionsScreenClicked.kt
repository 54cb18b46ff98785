package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Clicked hanging Options Screen
 *
 * Log event for those who selected any Hanging option on hanging hooks options screen.
 *
 * Properties:
 * - type (String): hanging option type
 */
@StabilityInferred(parameters = 0)
class HangingOptionsScreenClicked(
    type: String,
) : BaseEvent() {
    init {
        eventType = "HangingOptions.Screen.Clicked"
        // The hanging option type is logged under "type", the same key the other click events use.
        eventProperties = mutableMapOf(
            "type" to type,
        )
    }
}
