package com.zalrolix.gallerylib.googledrive.config

/**
 * The Google Drive source: the file fields its requests ask for.
 */
class GoogleDriveConfig {
    companion object {
        /** The fields of one file. */
        const val FILE_FIELDS = "id,name,mimeType,thumbnailLink,webContentLink,imageMediaMetadata(width,height),createdTime"

        /** The fields of a listing: the next page token and each file's fields. */
        const val DEFAULT_FIELDS = "nextPageToken,files($FILE_FIELDS)"
    }
}
