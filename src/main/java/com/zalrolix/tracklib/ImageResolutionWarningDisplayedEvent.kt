package com.zalrolix.tracklib

/**
 * Tracking event recording the id of the item whose image got the low-resolution warning.
 */
class ImageResolutionWarningDisplayedEvent(
    val image: String
) : Event()
