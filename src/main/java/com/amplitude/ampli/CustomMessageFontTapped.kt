package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * CustomMessage.Font Tapped
 */
@StabilityInferred(parameters = 0)
class CustomMessageFontTapped() : BaseEvent()
