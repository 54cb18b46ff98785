/*
 * Fetches one Google Drive file's metadata by id, limited to the configured fields, returning null
 * when no Drive client exists or the request throws.
 */
package com.zalrolix.gallerylib.googledrive.repository

import com.google.api.services.drive.model.File
import com.zalrolix.gallerylib.googledrive.config.GoogleDriveConfig

class GetFileLambda(
    private val repository: GoogleDriveRepository,
    private val fileId: String
) {
    operator fun invoke(): File? {
        try {
            return GoogleDriveRepository.getDrive()?.files()?.get(fileId)?.apply {
                setFields(GoogleDriveConfig.FILE_FIELDS)
            }?.execute()
        } catch (e: Exception) {
            return null
        }
    }

}
