package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed Magic Crop Designer Screen screen
 *
 * Log event for those who have successfully entered the Magic Crop Designer Screen screen.
 */
@StabilityInferred(parameters = 0)
class MagicCropDesignerScreenDisplayed() : BaseEvent()
