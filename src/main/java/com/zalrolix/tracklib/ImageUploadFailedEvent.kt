package com.zalrolix.tracklib

/**
 * Tracking event for a photo whose upload failed, with why it failed.
 */
class ImageUploadFailedEvent(
    val photoId: String,
    val status: Status
) : Event() {

    /**
     * Why the upload failed and whether the device had a network connection at the time.
     */
    class Status(
        val reason: String?,
        val isNetworkConnected: Boolean?
    )
}
