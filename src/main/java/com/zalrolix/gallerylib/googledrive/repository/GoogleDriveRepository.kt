package com.zalrolix.gallerylib.googledrive.repository

import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.zalrolix.gallerylib.googledrive.bean.SearchResponseBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the signed-in account's Google Drive: one file, or one page of the files a query matches.
 * The requests block on the network, so they run on the IO dispatcher.
 */
open class GoogleDriveRepository {

    suspend fun getFile(fileId: String): File? = withContext(Dispatchers.IO) {
        GetFileLambda(this@GoogleDriveRepository, fileId)()
    }

    suspend fun searchFileByFolder(query: String, pageSize: Int, pageToken: String?): SearchResponseBody =
        withContext(Dispatchers.IO) {
            SearchFileByFolderLambda(this@GoogleDriveRepository, query, pageSize, pageToken)()
        }

    companion object {
        /** The Drive client of the signed-in account; null while no account is signed in. */
        @Volatile
        var drive: Drive? = null

        fun getDrive(): Drive? = drive
    }
}
