package com.zalrolix.tracklib

/**
 * Tracking event recording the size clicked, as a string.
 */
class SinglePosterPdpScreenClickedEvent(
    val size: String
) : Event()
