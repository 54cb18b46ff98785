package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed Collage Builder Designer Screen screen
 *
 * Log event for those who have successfully entered the Collage Builder Designer Screen screen.
 */
@StabilityInferred(parameters = 0)
class CollageBuilderDesignerScreenDisplayed : BaseEvent()
