package com.zalrolix.tracklib

/**
 * Tracking event recording the size clicked, as a string.
 */
class MagicCropPdpScreenClickedEvent(
    val size: String
) : Event()
