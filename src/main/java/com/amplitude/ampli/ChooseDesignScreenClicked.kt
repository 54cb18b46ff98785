package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Clicked on Choose Design screen Screen
 *
 * Log event for those who clicked on choose design.
 *
 * Properties:
 * - type (String): design Type
 */
@StabilityInferred(parameters = 0)
class ChooseDesignScreenClicked(
    type: String,
) : BaseEvent() {
    init {
        eventType = "ChooseDesign.Screen.Clicked"
        // The design type goes in under the key "type", sent even when empty.
        eventProperties = mutableMapOf(
            "type" to type,
        )
    }
}
