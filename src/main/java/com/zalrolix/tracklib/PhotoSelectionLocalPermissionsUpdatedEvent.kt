package com.zalrolix.tracklib

/**
 * Tracking event recording the photo access the user changed to, as its raw value.
 */
class PhotoSelectionLocalPermissionsUpdatedEvent(
    val authority: String
) : Event()
