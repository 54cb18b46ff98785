package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * CustomMessage.Realscript Tapped
 */
@StabilityInferred(parameters = 0)
class CustomMessageRealscriptTapped() : BaseEvent()
