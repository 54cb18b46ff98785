package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed Magic Crop Screen screen
 *
 * Log event for those who have successfully entered the Magic Crop Screen screen.
 */
@StabilityInferred(parameters = 0)
class MagicCropScreenDisplayed() : BaseEvent() {
    init {
        // Just the event name is set; no properties go with it.
        eventType = "MagicCrop.Screen.Displayed"
    }
}
