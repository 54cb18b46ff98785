package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Clicked frame option Screen
 *
 * Log event for those who selected any frame on frame options screen.
 *
 * Properties:
 * - type (String): frame option type
 */
@StabilityInferred(parameters = 0)
class FrameOptionsScreenClicked(
    type: String,
) : BaseEvent() {
    init {
        eventType = "FrameOptions.Screen.Clicked"
        // The frame option type is logged under "type" exactly as passed, empty strings included.
        eventProperties = mutableMapOf(
            "type" to type,
        )
    }
}
