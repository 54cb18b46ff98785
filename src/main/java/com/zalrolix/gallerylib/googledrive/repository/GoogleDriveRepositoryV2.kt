/*
 * Subclass adding nothing to GoogleDriveRepository, reached through one lazily created shared
 * instance.
 */
package com.zalrolix.gallerylib.googledrive.repository

open class GoogleDriveRepositoryV2 : GoogleDriveRepository() {


    companion object {
        private val sharedInstance: GoogleDriveRepositoryV2 by lazy { GoogleDriveRepositoryV2() }

        fun getInstance(): GoogleDriveRepositoryV2 {
            return sharedInstance
        }
    }
}
