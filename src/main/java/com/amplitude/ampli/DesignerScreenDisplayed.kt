package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed designer Screen
 *
 * Log event for those who have successfully entered the designer Screen.
 *
 * Properties:
 * - itemId (String): item Id
 */
@StabilityInferred(parameters = 0)
class DesignerScreenDisplayed(
    itemId: String,
) : BaseEvent() {
    init {
        eventType = "Designer.Screen.Displayed"
        // Unlike most display events here, this one carries a property: the item id.
        eventProperties = mutableMapOf(
            "itemId" to itemId,
        )
    }
}
