/*
 * Uploads one photo to the UCD service, either as a multipart file or as text fields that point
 * the server at a remote link. startUpload picks the route from the photo's source and path.
 * localUpload builds a file body from a content URI, file URI or plain path. remoteRequest fills
 * the link fields. remoteUpload tries the link request twice, refreshing Picasa URLs in between,
 * then downloads the image through Glide into the cache and uploads it locally. The photo's path
 * is changed along the way, so after a call it holds the last path that was tried.
 */
package com.zalrolix.ucd.imageupload

import android.net.Uri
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
import com.zalrolix.ucd.model.NonFlashPhotoUploadResponse
import com.zalrolix.ucd.network.UCDApiStores
import kotlin.jvm.JvmStatic
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.HashMap
import java.util.Locale

object UCDLogoImageUploadRepository {
    private const val TAG = "UCDImageUploadRepository"

    /**
     * Local and Google Drive photos always take the file route, and Picasa photos take it only
     * when their path is already a file path. Every other source is sent as a link.
     */
    @JvmStatic
    @WorkerThread
    @JvmOverloads
    suspend fun startUpload(photo: UploadPhoto): NonFlashPhotoUploadResponse? {
        val source = photo.source
        return if (source == Source.Local || source == Source.GoogleDrive
            || (source == Source.Picasa && FileUtil.isFilePath(photo.path))
        ) {
            localUpload(photo)
        } else {
            remoteUpload(photo)
        }
    }

    private suspend fun localUpload(photo: UploadPhoto): NonFlashPhotoUploadResponse? {
        val source = photo.source
        var filePath: String? = null
        val cacheKey = photo.itemId
        // A Google Drive file is downloaded once to a cache file named after the item id, and
        // later uploads reuse that file. The path is updated so the branches below see a local
        // file.
        if (source == Source.GoogleDrive) {
            val targetPath = FileUtil.getCachePath(AppInfo.getApplication()) + "/source-gd-" + cacheKey
            filePath = if (BannerInfoProvider.fileExists(targetPath)) {
                targetPath
            } else {
                downloadGoogleDriveFileContent(photo, targetPath)
                targetPath
            }
            photo.updatePath(filePath)
        }
        val fileReqBody: RequestBody
        val mediaType = "image/*".toMediaTypeOrNull()
        val partMap = HashMap<String, RequestBody>()
        if (FileUtil.isContentPath(photo.path)) {
            val uri = Uri.parse(photo.path)
            // For a content URI the length comes from the asset descriptor, which is closed at
            // once. A null descriptor gives a size of 0.
            val photoPFD = AppInfo.getApplication().contentResolver.openAssetFileDescriptor(uri, "r")
            val fileSize = photoPFD?.length
            photoPFD?.close()
            fileReqBody = UriRequestBody(uri!!, fileSize ?: 0L, mediaType)
        } else if (FileUtil.isFilePath(photo.path)) {
            val uri = Uri.parse(photo.path)
            val file = uri.toFile()
            fileReqBody = file.asRequestBody(mediaType)
        } else {
            // Any path that is neither a content URI nor a file URI is read as a plain filesystem
            // path.
            val file = File(photo.path)
            fileReqBody = file.asRequestBody(mediaType)
        }

        partMap["item_id"] = cacheKey.toRequestBody("text/plain".toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("photo", photo.photoName, fileReqBody)

        // Here any exception becomes a failure response that carries its message. remoteRequest
        // has no such catch, so its errors reach the caller of remoteUpload.
        return try {
            // This route always uses the UCD service, while remoteRequest picks the service from
            // photo.sourceType.
            val service = ApiClient.getService(
                ApiClient.SourceType.UCD,
                UCDApiStores::class.java
            )
            service.uploadNonFlashPhoto(partMap, part)
        } catch (th: Exception) {
            LoggerUtil.logException(TAG, th)
            NonFlashPhotoUploadResponse(success = false, msg = th.message)
        }
    }

    /**
     * Sends text parts with no file part. The caller owns partMap and may pass the same map twice,
     * and each call overwrites the keys it sets.
     */
    private suspend fun remoteRequest(
        photo: UploadPhoto,
        partMap: HashMap<String, RequestBody>,
    ): NonFlashPhotoUploadResponse? {
        val md5 = photo.checkSum
        // Only the last extension is dropped, so "a.b.png" becomes "a.b".
        val filename = photo.photoName.substringBeforeLast('.')
        val source = photo.source

        // Hash fields are sent only when a checksum exists. The hash type follows the source:
        // sha256 for both Dropbox sources, sha1 for OneDrive, md5 for all others.
        if (!md5.isNullOrEmpty()) {
            when (source) {
                Source.Dropbox, Source.DropboxListAll -> {
                    partMap["hashType"] = "sha256".toRequestBody(
                        "text/plain".toMediaTypeOrNull()
                    )
                }
                Source.OneDrive -> {
                    partMap["hashType"] = "sha1".toRequestBody(
                        "text/plain".toMediaTypeOrNull()
                    )
                }
                else -> {
                    partMap["hashType"] = "md5".toRequestBody(
                        "text/plain".toMediaTypeOrNull()
                    )
                }
            }
            partMap["hash"] = md5.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        // A Local photo named "cat.png" is sent as "cat.jpg", and every other photo keeps its name
        // unchanged.
        if (!TextUtils.isEmpty(filename) && source == Source.Local) {
            partMap["file_name"] = (filename + ".jpg").toRequestBody(
                "text/plain".toMediaTypeOrNull()
            )
        } else {
            partMap["file_name"] = photo.photoName.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        partMap["item_id"] = photo.itemId.toRequestBody("text/plain".toMediaTypeOrNull())
        partMap["photo_create_date"] = photo.photoCreateDate().toRequestBody(
            "text/plain".toMediaTypeOrNull()
        )
        photo.size?.let { partMap["file_size"] = it.toRequestBody("text/plain".toMediaTypeOrNull()) }
        partMap["source"] =
            source.name.lowercase(Locale.getDefault()).toRequestBody("text/plain".toMediaTypeOrNull())
        // A refreshed URL replaces photo.path, so the link sent is the fresh one and the path
        // stays changed after the call.
        val refreshUrl = getRemoteUploadUrl(photo)
        if (!refreshUrl.isNullOrEmpty()) {
            photo.path = refreshUrl
        }
        partMap["link"] = photo.path.orEmpty().toRequestBody("text/plain".toMediaTypeOrNull())
        val service = ApiClient.getService(photo.sourceType, UCDApiStores::class.java)
        return service.uploadNonFlashPhoto(partMap, null)
    }

    private suspend fun remoteUpload(photo: UploadPhoto): NonFlashPhotoUploadResponse? {
        // JallaTor items from the "fpa" page are already uploaded. A success response is built
        // from the stored fields without any network call.
        if (photo.source == Source.JallaTor && photo.apiSource == "fpa") {
            return NonFlashPhotoUploadResponse(
                success = true,
                msg = "JallaTor source photo, no need to upload",
                item_id = photo.uploadedItemId,
                flash_asset_id = photo.flashAssetId,
                highres_url = photo.path,
                highres_filename = photo.highResFileName,
                highres_filesize = photo.highResFileSize
            )
        }
        val partMap = HashMap<String, RequestBody>()
        val url = photo.path
        // The path before any refresh is kept in url so a failed attempt can restore it.
        photo.originalPath = url
        var response = remoteRequest(photo, partMap)
        // pic captures the path after the first request, which may be the refreshed URL, and the
        // Glide fallback loads from it.
        val pic = photo.path
        if (response?.success == true) {
            return response
        }

        // Remote upload failed: restore the original path and try again
        photo.updatePath(url!!)
        if (photo.source == Source.Picasa) {
            Log.w("SelectPhoto", "UCDLogoImageUploadRepository:remoteUpload:responses=$response")
            val refreshedUrl = refreshGooglePhotoUrl(photo)
            if (refreshedUrl != null) photo.path = refreshedUrl
            if (FileUtil.isFilePath(photo.path)) {
                // The refreshed path is a local file, upload it directly
                return localUpload(photo)
            }
        }
        // The retry reuses partMap, so every key that remoteRequest sets is written again.
        response = remoteRequest(photo, partMap)
        // The fallback runs when the retry returns null or success is not true.
        if (response == null || response.success != true) {
            // Fall back to the image file cached by Glide and upload it locally
            val downloadTarget = Glide.with(GalleryLib.getContext())
                .asFile()
                .skipMemoryCache(true)
                .load(pic)
                .submit()
            // get() blocks until Glide has the file, which the WorkerThread annotation on
            // startUpload allows for.
            var file = downloadTarget.get()
            Glide.with(GalleryLib.getContext()).clear(downloadTarget)
            val cacheKey = photo.itemId
            val targetPath = FileUtil.getCachePath(AppInfo.getApplication()) + "/source-gd-" + cacheKey
            val targetFile = File(targetPath)
            // The file is moved to the cache name that Google Drive uploads use. If the rename
            // fails, the failed response from the retry is returned.
            if (file.renameTo(targetFile)) {
                photo.updatePath(targetPath)
                response = localUpload(photo)
            }
        }
        return response
    }
}
