package com.zalrolix.tracklib

/**
 * Tracking event recording the photo access the user granted, as its raw value.
 */
class PhotoSelectionLocalPermissionsEvent(
    val authority: String
) : Event()
