package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Clicked on Collage Builder PDP Screen
 *
 * Log event for user clicked
 */
@StabilityInferred(parameters = 0)
class CollageBuilderPdpScreenClicked() : BaseEvent()
