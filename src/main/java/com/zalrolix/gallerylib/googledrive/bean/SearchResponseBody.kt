package com.zalrolix.gallerylib.googledrive.bean

/**
 * One page of a Google Drive listing: the error that ended the request (null on success), the
 * token of the next page (null on the last page) and the files.
 */
data class SearchResponseBody(
    val error: Throwable?,
    val nextPageToken: String?,
    val items: MutableList<GoogleDriveBean>,
)
