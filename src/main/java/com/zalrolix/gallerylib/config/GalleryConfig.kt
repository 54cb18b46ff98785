package com.zalrolix.gallerylib.config

import com.zalrolix.gallerylib.dropbox.config.DropboxConfig
import com.zalrolix.gallerylib.googledrive.config.GoogleDriveConfig
import com.zalrolix.gallerylib.googlephoto.config.GoogleConfig
import com.zalrolix.gallerylib.instagram.config.InstagramConfig
import com.zalrolix.gallerylib.local.config.LocalConfig
import com.zalrolix.gallerylib.onedrive.config.OneDriveConfig

/**
 * The settings of each photo source, given once to GalleryLib.initialize.
 */
class GalleryConfig private constructor(
    val instagramConfig: InstagramConfig,
    val googleConfig: GoogleConfig,
    val dropboxConfig: DropboxConfig,
    val localConfig: LocalConfig,
    val googleDriveConfig: GoogleDriveConfig,
    val oneDriveConfig: OneDriveConfig?,
) {
    class Builder(
        private val instagramConfig: InstagramConfig,
        private val googleConfig: GoogleConfig,
        private val dropboxConfig: DropboxConfig,
        private val localConfig: LocalConfig,
        private val googleDriveConfig: GoogleDriveConfig,
        private val oneDriveConfig: OneDriveConfig?,
    ) {
        fun build(): GalleryConfig =
            GalleryConfig(instagramConfig, googleConfig, dropboxConfig, localConfig, googleDriveConfig, oneDriveConfig)
    }
}
