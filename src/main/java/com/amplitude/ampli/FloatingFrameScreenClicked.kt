package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Clicked floating frame Screen
 *
 * Log event for those who selected any frame on floating frame screen.
 *
 * Properties:
 * - type (String): frame type
 */
@StabilityInferred(parameters = 0)
class FloatingFrameScreenClicked(
    type: String,
) : BaseEvent() {
    init {
        eventType = "FloatingFrame.Screen.Clicked"
        // The selected frame type is sent under "type"; the value is not checked or normalised.
        eventProperties = mutableMapOf(
            "type" to type,
        )
    }
}
