package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * CustomMessage.Add to Order Tapped
 */
@StabilityInferred(parameters = 0)
class CustomMessageAddtoOrderTapped() : BaseEvent()
