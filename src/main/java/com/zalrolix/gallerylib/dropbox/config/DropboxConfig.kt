package com.zalrolix.gallerylib.dropbox.config

/**
 * The client name and app key of the Dropbox source.
 */
class DropboxConfig(
    val clientIdentifier: String,
    val appKey: String?,
)
