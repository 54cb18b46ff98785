package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Displayed Collage Builder PDP screen Screen
 *
 * Log event for those who have successfully entered the Collage Builder PDP Screen screen.
 */
@StabilityInferred(parameters = 0)
class CollageBuilderPdpScreenDisplayed() : BaseEvent()
