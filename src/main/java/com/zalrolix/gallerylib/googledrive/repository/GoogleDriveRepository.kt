package com.zalrolix.gallerylib.googledrive.repository

import com.google.api.client.http.HttpRequestInitializer
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.googledrive.bean.SearchResponseBody
import com.zalrolix.gallerylib.googlephoto.repository.GoogleRepositoryV2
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
        private var drive: Drive? = null

        /** The account token [drive] was built with. */
        @Volatile
        private var driveToken: String? = null

        /**
         * The Drive client of the signed-in Google account (the Google Drive source shares the
         * Google Photos account and its token). It is built on first use and built again when the
         * stored token changes (another sign-in); null while no token is stored. Blocking: call it
         * off the main thread.
         */
        fun getDrive(): Drive? {
            val token = GoogleRepositoryV2.instance.getAccountToken()
            if (token.isNullOrEmpty()) {
                drive = null
                driveToken = null
                return null
            }
            synchronized(this) {
                val current = drive
                if (current != null && token == driveToken) {
                    return current
                }
                return buildDrive(token).also {
                    drive = it
                    driveToken = token
                }
            }
        }

        /** A Drive client whose requests carry [accessToken] as their OAuth bearer token. */
        fun buildDrive(accessToken: String): Drive =
            Drive.Builder(
                NetHttpTransport(),
                GsonFactory.getDefaultInstance(),
                HttpRequestInitializer { request -> request.headers.setAuthorization("Bearer $accessToken") }
            ).setApplicationName(GalleryLib.getContext().packageName).build()
    }
}
