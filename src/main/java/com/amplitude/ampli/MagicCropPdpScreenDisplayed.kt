package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed Magic Crop PDP screen Screen
 *
 * Log event for those who have successfully entered the Magic Crop PDP Screen screen.
 */
@StabilityInferred(parameters = 0)
class MagicCropPdpScreenDisplayed : BaseEvent() {
    init {
        // Only the event name is set; this display event sends no properties.
        eventType = "MagicCropPdp.Screen.Displayed"
    }
}
