package com.zalrolix.gallerylib.onedrive.config

/**
 * The client id of the OneDrive source.
 */
class OneDriveConfig(val clientId: String?) {
    companion object {
        /** The relations expanded on each listed item. */
        const val EXPAND_FIELDS = "thumbnails"
    }
}
