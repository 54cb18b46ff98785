package com.zalrolix.tracklib

/**
 * Tracking event recording the keywords searched for.
 */
class PhotoSelectionSearchTappedEvent(
    val keywords: String
) : Event()
