/*
 * Uploads a selected photo to the UCD service, either as a multipart file or as a link for the
 * server to fetch. startUpload routes by source: localUpload turns a content URI, file URI or
 * plain path into a named, typed request body, and remoteUpload sends link requests through
 * remoteRequest. remoteUpload retries once, then downloads the file through Glide and hands it to
 * localUpload. Exceptions from the API calls are logged and turned into responses with success =
 * false. The UploadPhoto passed in is mutated along the way (path, originalPath), so each step
 * reads the path an earlier step left behind.
 */
package com.zalrolix.ucd.imageupload

import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.core.net.toFile
import com.bumptech.glide.Glide
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.requestbody.UriRequestBody
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil
import com.zalrolix.calendar.view.BannerInfoProvider
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.fplib.workflow.selectphoto.v2.downloadGoogleDriveFileContent
import com.zalrolix.fplib.workflow.selectphoto.v2.getRemoteUploadUrl
import com.zalrolix.fplib.workflow.selectphoto.v2.refreshGooglePhotoUrl
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.ucd.model.UUCDDetectPhotoResponse
import com.zalrolix.ucd.model.UUCDPhotoUploadResponse
import com.zalrolix.ucd.network.UCDApiStores
import java.io.File
import java.util.Locale
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds no state besides TAG; everything per-upload lives in the UploadPhoto argument and the
 * request map.
 */
object UUCDImageUploadRepository {
    private const val TAG = "UUCDImageUploadRepository"

    @JvmStatic
    @WorkerThread
    @JvmOverloads
    suspend fun startUpload(photo: UploadPhoto): UUCDPhotoUploadResponse? {
        // Local and Google Drive items always take the local path. Picasa items do too, but only
        // when photo.path already passes FileUtil.isFilePath; every other case is uploaded by link.
        if (photo.source == Source.Local || photo.source == Source.GoogleDrive || (photo.source == Source.Picasa && FileUtil.isFilePath(photo.path))) {
            // local file
            return localUpload(photo)
        } else {
            // remote file
            return remoteUpload(photo)
        }
    }

    /*
     * Detect photo object api
     */

    suspend fun detectPhoto(files: HashMap<String, RequestBody>): UUCDDetectPhotoResponse {
        // Any exception, from building the service or from the call, becomes a failed response
        // carrying the exception message.
        return try {
            val apiService = ApiClient.getService(ApiClient.SourceType.UCD, UCDApiStores::class.java)
            apiService.detectUUCDPhoto(files)
        } catch (e: Exception) {
            LoggerUtil.logException(TAG, e)
            UUCDDetectPhotoResponse(success = false, message = e.message)
        }
    }

    /*
     * Local photo upload api
     */

    suspend fun localUpload(photo: UploadPhoto): UUCDPhotoUploadResponse? {
        // The cache file name depends only on itemId, e.g. itemId "42" gives
        // "<cache>/source-gd-42". Either branch leaves photo.path pointing at it, so the body
        // selection below treats it as an ordinary path.
        if (photo.source == Source.GoogleDrive) {
            // Reuse the cached Google Drive download if it is already there
            val saveTo = FileUtil.getCachePath(AppInfo.getApplication()) + "/source-gd-" + photo.itemId
            if (BannerInfoProvider.fileExists(saveTo)) {
                photo.updatePath(saveTo)
            } else {
                downloadGoogleDriveFileContent(photo, saveTo)
                photo.updatePath(saveTo)
            }
        }

        // A non-empty photoName is used as is; otherwise the display name is read from the content
        // resolver.
        var fileName = if (photo.photoName.isNullOrEmpty()) {
            var displayName = ""
            // Timeout for 2s on querying the local file name
            withTimeout<Unit>(2000) {
                val uri = Uri.parse(photo.path)
                val cursor = AppInfo.getApplication().contentResolver.query(uri, null, null, null, null)
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            if (columnIndex != -1) {
                                displayName = cursor.getString(columnIndex)
                            }
                        }
                    } finally {
                        cursor.close()
                    }
                }
            }

            // A null cursor, no rows or no DISPLAY_NAME column all leave displayName empty, so the
            // part is named "file.jpg".
            displayName.ifEmpty {
                "file.jpg"
            }
        } else {
            photo.photoName
        }

        val type = when {
            photo.path?.endsWith(".eps") == true -> "application/postscript"
            photo.path?.endsWith(".ai") == true -> "application/illustrator"
            else -> {
                "image/*"
            }
        }.toMediaTypeOrNull()

        val map = HashMap<String, RequestBody>();

        // A content URI is streamed with its length taken from the asset descriptor, or 0 when no
        // descriptor is returned. A file URI is converted to a File, and anything else is treated
        // as a plain filesystem path.
        val body = when {
            FileUtil.isContentPath(photo.path) -> {
                val uri = Uri.parse(photo.path)
                val size = AppInfo.getApplication().contentResolver.openAssetFileDescriptor(uri, "r")?.use { fileDescriptor -> fileDescriptor.length } ?: 0L
                UriRequestBody(uri, size, type)
            }
            FileUtil.isFilePath(photo.path) -> {
                val file = Uri.parse(photo.path).toFile()
                file.asRequestBody(type)
            }
            else -> {
                val file = File(photo.path)
                file.asRequestBody(type)
            }
        }

        map["item_id"] = photo.itemId.toRequestBody("text/plain".toMediaTypeOrNull())
        // A null itemDir is sent as an empty string, so work_dir is always present.
        map["work_dir"] = (photo.itemDir ?: "").toRequestBody("text/plain".toMediaTypeOrNull())

        // The file goes in the "Filedata" form field under the name resolved above.
        val part = MultipartBody.Part.createFormData("Filedata", fileName, body)
        return try {
            val apiService = ApiClient.getService(ApiClient.SourceType.UCD, UCDApiStores::class.java)
            apiService.uploadUUCDPhoto(map, part)
        } catch (e: Exception) {
            LoggerUtil.logException(TAG, e)
            UUCDPhotoUploadResponse(success = false, message = e.message)
        }
    }

    /*
     * Remote photo upload api
     */

    suspend fun remoteRequest(photo: UploadPhoto, map: HashMap<String, RequestBody>): UUCDPhotoUploadResponse? {
        // Fields are written into the caller's map, and remoteUpload passes the same map to both
        // attempts. Keys set here are overwritten on the retry rather than duplicated.
        val hash = photo.checkSum
        // substringBeforeLast returns the whole name when there is no dot: "IMG_1.png" gives
        // "IMG_1", and "photo" stays "photo".
        val fileName = photo.photoName.substringBeforeLast('.')
        val source: Source = photo.source

        // Hash fields are sent only for a non-empty checksum. The algorithm follows the source:
        // sha256 for Dropbox, sha1 for OneDrive, md5 for all others.
        if (hash != null && !hash.isEmpty()) {
            when (source) {
                Source.Dropbox, Source.DropboxListAll -> {
                    map["hashType"] = "sha256".toRequestBody("text/plain".toMediaTypeOrNull())
                }
                Source.OneDrive -> {
                    map["hashType"] = "sha1".toRequestBody("text/plain".toMediaTypeOrNull())
                }
                else -> {
                    map["hashType"] = "md5".toRequestBody("text/plain".toMediaTypeOrNull())
                }
            }
            map["hash"] = hash.toRequestBody("text/plain".toMediaTypeOrNull())
        }

        // ".jpg" is appended only for Local items with a non-empty base name. Every other case
        // sends photo.photoName unchanged.
        if (!TextUtils.isEmpty(fileName) && source == Source.Local) {
            // For example, a Local "IMG_1.png" is sent as "IMG_1.jpg".
            map["file_name"] = (fileName + ".jpg").toRequestBody("text/plain".toMediaTypeOrNull())
        } else {
            map["file_name"] = photo.photoName.toRequestBody("text/plain".toMediaTypeOrNull())
        }

        map["item_id"] = photo.itemId.toRequestBody("text/plain".toMediaTypeOrNull())
        map["work_dir"] = (photo.itemDir ?: "").toRequestBody("text/plain".toMediaTypeOrNull())
        map["photo_create_date"] = photo.photoCreateDate().toRequestBody("text/plain".toMediaTypeOrNull())

        // file_size is omitted entirely when size is null.
        photo.size?.let { map["file_size"] = it.toRequestBody("text/plain".toMediaTypeOrNull()) }
        // The enum name is lowercased, e.g. OneDrive becomes "onedrive".
        map["source"] = source.name.lowercase(Locale.getDefault()).toRequestBody("text/plain".toMediaTypeOrNull())

        // A null or empty result keeps the current path. A non-empty one replaces photo.path,
        // which remoteUpload has to undo before retrying.
        getRemoteUploadUrl(photo)?.let {
            if (it.isNotEmpty()) {
                photo.path = it
            }
        }

        map["link"] = photo.path.orEmpty().toRequestBody("text/plain".toMediaTypeOrNull())

        return try {
            // The service is chosen by photo.sourceType, whereas localUpload always uses the UCD
            // source type.
            val apiService = ApiClient.getService(photo.sourceType, UCDApiStores::class.java)
            // No file part is sent; the request carries only the link and metadata.
            apiService.uploadUUCDPhoto(map, null)
        } catch (e: Exception) {
            LoggerUtil.logException(TAG, e)
            UUCDPhotoUploadResponse(success = false, message = e.message)
        }
    }

    suspend fun remoteUpload(photo: UploadPhoto): UUCDPhotoUploadResponse? {
        // JallaTor source photos need no upload
        if (photo.source == Source.JallaTor && photo.apiSource == "fpa") {
            return UUCDPhotoUploadResponse(
                success = true,
                message = "JallaTor source photo, no need to upload",
                uuid = photo.jallaTorPhotoId,
                searched_info = photo.searchedInfo,
                original_link = photo.path,
                thumb_link = photo.thumbnailUrl,
                preview_link = photo.previewUrl
            )
        }
        val map = HashMap<String, RequestBody>()
        val originalPath = photo.path
        // remoteRequest may overwrite photo.path, so the value it started with is kept in
        // photo.originalPath and originalPath.
        photo.originalPath = originalPath

        // 1st try
        val remoteRes = remoteRequest(photo, map)
        // Link that was sent with the first request
        val requestedLink = photo.path
        // success must be exactly true; a null response or a null flag counts as a failure.
        if (remoteRes != null && remoteRes.success == true) {
            return remoteRes
        } else {
            // Restoring photo.path before the retry makes the second remoteRequest start from the
            // same value as the first.
            photo.updatePath(originalPath!!)
            // For Picasa, a refreshed URL that is a file path switches to a local upload. Its
            // result is returned directly, without a second remote try.
            if (photo.source == Source.Picasa) {
                Log.w("SelectPhoto","UCDLogoImageUploadRepository:remoteUpload:responses=${remoteRes}")
                refreshGooglePhotoUrl(photo)?.let {
                    photo.path = it
                }
                if (FileUtil.isFilePath(photo.path)) {
                    return localUpload(photo)
                }
            }
        }

        // 2nd try
        val retryResponse = remoteRequest(photo, map)
        if (retryResponse != null && retryResponse.success == true) {
            return retryResponse
        } else {
            // 3rd try
            // Download the file through Glide and upload it as a local file
            val downloadTarget = Glide.with(GalleryLib.getContext()).asFile().skipMemoryCache(true).load(requestedLink).submit()
            val file = try {
                downloadTarget.get()
            } catch (e: Exception) {
                LoggerUtil.logException(TAG, e)
                // A failed download ends the upload with a failed response instead of returning
                // retryResponse.
                return UUCDPhotoUploadResponse(success = false, message = e.message)
            }
            Glide.with(GalleryLib.getContext()).clear(downloadTarget)
            val saveTo = FileUtil.getCachePath(AppInfo.getApplication()) + "/source-gd-" + photo.itemId
            // The file is moved to the same cache name that Google Drive downloads use for this
            // itemId.
            if (file.renameTo(File(saveTo))) {
                photo.updatePath(saveTo)
                // Re-upload local photo
                return localUpload(photo)
            }
        }

        // Reached only when the rename fails; the caller then gets the second remote attempt's
        // response.
        return retryResponse
    }
}
