package com.zalrolix.tracklib

/**
 * Tracking event recording the album shown, its photo count and the photo source.
 */
class PhotoSelectionAlbumPhotoCountEvent(
    val album: String,
    val count: Int,
    val source: String?
) : Event()
