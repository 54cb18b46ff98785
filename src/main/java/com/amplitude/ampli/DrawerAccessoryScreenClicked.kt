package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Clicked on drawer accessory Screen
 *
 * Log event for user clicked
 *
 * Properties:
 * - name (String): name
 */
@StabilityInferred(parameters = 0)
class DrawerAccessoryScreenClicked(
    name: String,
) : BaseEvent() {
    init {
        eventType = "DrawerAccessory.Screen.Clicked"
        // The accessory name is logged verbatim under "name", with no trimming or checking.
        eventProperties = mutableMapOf(
            "name" to name,
        )
    }
}
