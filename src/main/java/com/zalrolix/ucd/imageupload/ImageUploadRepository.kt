/*
 * Uploads an UploadPhoto to the UCD or FPA service and returns the parsed PhotoUploadResponse,
 * blocking the calling thread throughout. startUpload is the entry point. Local, Google Drive and
 * file-backed Picasa photos go to uploadPhotoFile as multipart bytes. Other sources go to
 * uploadPhotoUrl, which sends only a URL and metadata. A failed remote attempt is retried
 * once, then the image is downloaded with Glide and sent as a file. Both paths change photo.path,
 * so callers see the last path tried.
 */
package com.zalrolix.ucd.imageupload

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.core.net.toFile
import com.bumptech.glide.Glide
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.requestbody.ProgressRequestBody
import com.alnoro.wrenda.commonlibrary.retrofit.requestbody.UriRequestBody
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil
import com.zalrolix.calendar.view.BannerInfoProvider
import com.zalrolix.common.MDCart
import com.zalrolix.fpa.api.FPAApiStores
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.fplib.workflow.selectphoto.v2.downloadGoogleDriveFileContent
import com.zalrolix.fplib.workflow.selectphoto.v2.getRemoteUploadUrl
import com.zalrolix.fplib.workflow.selectphoto.v2.refreshGooglePhotoUrl
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.ucd.model.PhotoUploadResponse
import com.zalrolix.ucd.network.UCDApiStores
import com.zalrolix.ucd.repository.UCDApiRepositoryWrapper
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object ImageUploadRepository {
    /**
     * Asks the UCD service for a background cut-out of an item and waits for the answer; an empty
     * or unparsable body comes back as null.
     */
    fun getIpsCutOutBg(
        designId: String, itemId: String, guid: String, itemDir: String, xPoints: String?, quality: Int? = null, type: Int = 1
    ): PhotoUploadResponse? {
        return ApiClient.getService(ApiClient.SourceType.UCD, UCDApiStores::class.java)
            .ipsCutOutBg(designId, itemId, guid, itemDir, xPoints, quality, type)
            .execute()
            .body() as PhotoUploadResponse?
    }

    /**
     * Sends the photo's bytes as a multipart form with text fields describing it. An apiSource of
     * "fpa" picks the FPA service and anything else picks UCD. Exceptions from the call are logged
     * and turned into null.
     */
    fun uploadPhotoFile(
        photo: UploadPhoto, listener: ProgressRequestBody.ProgressListener?, isUcdDesign: Boolean
    ): PhotoUploadResponse? {
        val source: Source = photo.source
        val itemId: String = photo.itemId
        // Google Drive photos are first copied into a per-item cache file, which is reused if it
        // already exists, so the steps below always read a local path.
        if (source === Source.GoogleDrive) {
            val filePath = "${FileUtil.getCachePath(AppInfo.getApplication())}/source-gd-${itemId}"
            if (BannerInfoProvider.fileExists(filePath)) {
                photo.updatePath(filePath)
            } else {
                downloadGoogleDriveFileContent(
                    photo,
                    filePath
                )
                photo.updatePath(filePath)
            }
        }
        val requestFile: RequestBody
        val MEDIA_TYPE_JPG: MediaType? = "image/*".toMediaTypeOrNull()
        val filemap: MutableMap<String, RequestBody> = HashMap()
        // Content URIs are streamed through the content resolver, while file URIs and bare paths
        // are read from disk; each branch also records the byte length as fileSize.
        if (FileUtil.isContentPath(photo.path)) {
            val uri: Uri = Uri.parse(photo.path)
            val afd = AppInfo.getApplication().getContentResolver()
                .openAssetFileDescriptor(uri, "r")
            // The length comes from the asset descriptor, which is closed at once. If the
            // descriptor cannot be opened, fileSize is sent as the text "null" and the body is
            // given a length of 0.
            val fileSize = afd?.getLength()
            afd?.close()
            filemap["fileSize"] = fileSize.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            requestFile = UriRequestBody(uri, fileSize?:0, MEDIA_TYPE_JPG)
        } else if (FileUtil.isFilePath(photo.path)) {
            val file = Uri.parse(photo.path).toFile()
            filemap["fileSize"] = file.length().toString().toRequestBody("text/plain".toMediaTypeOrNull())
            requestFile = file.asRequestBody(MEDIA_TYPE_JPG)
        } else {
            val file = File(photo.path)
            filemap["fileSize"] = file.length().toString().toRequestBody("text/plain".toMediaTypeOrNull())
            requestFile = file.asRequestBody(MEDIA_TYPE_JPG)
        }
        filemap["item_id"] =
            itemId.toRequestBody("text/plain".toMediaTypeOrNull())
        if (AppInfo.getAppName() === APP_NAME.PhotoArt) {
            filemap["cart_id"] =
                photo.cartId.orEmpty().toRequestBody("text/plain".toMediaTypeOrNull())
        }
        // When the MD cart is enabled, its cart id replaces any cart_id set above for PhotoArt,
        // and the file name and screenshot flag are added.
        if (UCDApiRepositoryWrapper.isMdCartEnabled()) {
            val cartId: String = MDCart.getInstance().cartId
            filemap["cart_id"] = cartId.toRequestBody("text/plain".toMediaTypeOrNull())
            filemap["fileName"] = photo.photoName.toRequestBody(
                "text/plain".toMediaTypeOrNull())
            filemap["is_screen_shot"] = java.lang.String.valueOf(photo.isScreenShot).toRequestBody(
                "text/plain".toMediaTypeOrNull()
            )
        }
        if (isUcdDesign) {
            filemap["upload_type"] = "1".toRequestBody("text/plain".toMediaTypeOrNull())
        }
        if (!photo.removeBackground.isNullOrEmpty()) {
            filemap["removeBkgnd"] = java.lang.String.valueOf(photo.removeBackground).toRequestBody(
                "text/plain".toMediaTypeOrNull()
            )
        }
        filemap["hash"] =
            photo.computeFileHash().toRequestBody("text/plain".toMediaTypeOrNull())
        filemap["hashType"] =
            "md5_4096".toRequestBody("text/plain".toMediaTypeOrNull())
        filemap["photo_create_date"] = photo.photoCreateDate().toRequestBody(
            "text/plain".toMediaTypeOrNull())
        filemap["client_ori"] = java.lang.String.valueOf(photo.tagOrientation).toRequestBody(
            "text/plain".toMediaTypeOrNull())
        // UCD design uploads put the file under the Filedata form field and all others under
        // photo; both use the photo's file name.
        val uploadItem: MultipartBody.Part = if (isUcdDesign) {
            MultipartBody.Part.createFormData("Filedata", photo.photoName, requestFile)
        } else {
            MultipartBody.Part.createFormData("photo", photo.photoName, requestFile)
        }
        val callHttpsVersion: Call<*>
        if (photo.apiSource == "fpa") {
            callHttpsVersion = ApiClient.getService(
                ApiClient.SourceType.FPA,
                FPAApiStores::class.java
            )
                .uploadPhoto(filemap, uploadItem, listener)
        } else {
            callHttpsVersion = ApiClient.getService(
                ApiClient.SourceType.UCD,
                UCDApiStores::class.java
            ).uploadPhoto(
                filemap, uploadItem, listener
            )
        }

        // execute blocks until the response arrives, so this must run off the main thread.
        return try {
            callHttpsVersion.execute().body() as PhotoUploadResponse?
        } catch (e: java.lang.Exception) {
            LoggerUtil.logException("exception:", e)
            null
        }
    }

    /**
     * Asks the service to fetch the photo itself from a URL instead of receiving bytes. params
     * collects the form fields and is changed in place. Unlike uploadPhotoFile, exceptions from
     * execute reach the caller.
     */
    fun uploadPhotoUrl(
        photo: UploadPhoto,
        params: MutableMap<String?, String?>,
        listener: ProgressRequestBody.ProgressListener?,
        isUcdDesign: Boolean
    ): PhotoUploadResponse? {
        val source: Source = photo.source
        val sourceType = photo.sourceType
        val fallbackUrl: String? = photo.fallback
        // Photos already stored on JallaTor are answered locally without uploading
        if (source === Source.JallaTor && (photo.apiSource == "fpa") && photo.jallaTorPhotoId.length > 0 && !photo.forceUpload) {
            // The local success response is stamped with the current UTC time as fourteen digits,
            // running from year down to seconds.
            val df = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
            df.setTimeZone(TimeZone.getTimeZone("UTC"))
            return PhotoUploadResponse(
                success = true, msg = "JallaTor source photo, no need to upload",
                photoId = photo.jallaTorPhotoId, uploadTime = df.format(Date()),
                url = photo.path, thumbnailUrl = photo.thumbnailUrl, originalUrl = photo.originalUrl,
                code = 200
            )
        }
        // The source's own hash is sent with a type that depends on its origin: sha256 for both
        // Dropbox sources, sha1 for OneDrive and md5 for all others. With no hash, neither field
        // is set.
        val hash: String? = photo.checkSum
        if (!hash.isNullOrEmpty()) {
            if (source === Source.Dropbox || source === Source.DropboxListAll) {
                params["hashType"] = "sha256"
            } else if (source === Source.OneDrive) {
                params["hashType"] = "sha1"
            } else {
                params["hashType"] = "md5"
            }
            params["hash"] = hash
        }
        // Local photos with a fallback URL are named after that URL plus .jpg; all other photos
        // use their own file name.
        if (!TextUtils.isEmpty(fallbackUrl) && source === Source.Local) {
            params["file_name"] = fallbackUrl + ".jpg"
        } else {
            params["file_name"] = photo.photoName
        }
        params["item_id"] = photo.itemId
        params["photo_create_date"] = photo.photoCreateDate()
        if (fallbackUrl != null) {
            params["imageFallbackUrl"] = fallbackUrl
        }
        if (photo.size != null) {
            params["file_size"] = photo.size
        }
        // The source is sent as the lowercased enum name, so GoogleDrive becomes googledrive.
        params["source"] = source.name.lowercase(Locale.getDefault())
        if (sourceType === ApiClient.SourceType.OldAPI_Slazzer) {
            params["slazzerPhoto"] = "1"
        }

        // A resolved upload URL replaces photo.path, so image_url and any later read of photo.path
        // use it.
        val uploadUrl = getRemoteUploadUrl(photo)
        if (!uploadUrl.isNullOrEmpty()) {
            photo.path = uploadUrl
        }

        params["image_url"] = photo.path
        if (isUcdDesign) {
            params["upload_type"] = "1"
        }
        if (!photo.removeBackground.isNullOrEmpty()) {
            params["removeBkgnd"] = java.lang.String.valueOf(photo.removeBackground)
        }

        // No bytes are streamed on this path, so progress is set to 99 before the request is sent.
        listener?.onProgress(99, 99)
        val callHttpsVersion: Call<*>
        if (photo.apiSource == "fpa") {
            callHttpsVersion = ApiClient.getService(
                sourceType,
                FPAApiStores::class.java
            ).uploadRemotePhoto(params, listener)
        } else {
            callHttpsVersion = ApiClient.getService(
                sourceType,
                UCDApiStores::class.java
            ).uploadRemotePhoto(params, listener)
        }

        return callHttpsVersion.execute().body() as PhotoUploadResponse?
    }

    @JvmStatic
    @WorkerThread
    @JvmOverloads
    fun startUpload(
        photo: UploadPhoto,
        isUcdDesign: Boolean? = true,
        listener: ProgressRequestBody.ProgressListener? = null
    ): PhotoUploadResponse? {
        val source: Source = photo.source
        // && binds tighter than ||, so Local and GoogleDrive photos always take the file upload
        // here, while Picasa photos do so only when their path is a file path.
        if (source === Source.Local || source === Source.GoogleDrive || source === Source.Picasa && FileUtil.isFilePath(
                photo.path)
        ) {
            return uploadPhotoFile(photo, listener, isUcdDesign ?: true)
        }

        // Keeps the form fields in insertion order. The same map is reused for both remote
        // attempts, so fields written by the first attempt remain for the second.
        val ucdParams: MutableMap<String?, String?> = LinkedHashMap()
        if (UCDApiRepositoryWrapper.isMdCartEnabled()) {
            ucdParams["cart_id"] = MDCart.getInstance().cartId
        }
        // Saves the pre-upload path because uploadPhotoUrl may overwrite photo.path with an
        // upload URL; remoteUrl below captures that replacement for the final download step.
        photo.originalPath = photo.path
        val url = photo.path
        var responses = uploadPhotoUrl(
            photo,
            ucdParams,
            listener,
            isUcdDesign ?: true
        )
        val remoteUrl = photo.path
        if (responses != null && (responses.success == java.lang.Boolean.TRUE)) {
            return responses
        }
        // Restores the original path before the retry so that the upload URL is resolved again
        // from scratch.
        photo.updatePath(url!!)
        // Picasa URLs are refreshed. If the refreshed path is a file path, the photo is uploaded
        // as a file instead of retried remotely.
        if (photo.source === Source.Picasa) {
            Log.w("SelectPhoto", "ImageUploadRepository:remoteUpload:responses=$responses")
            val googlePhotoCdnUrl: String? = refreshGooglePhotoUrl(photo)
            if (googlePhotoCdnUrl != null) {
                photo.path = googlePhotoCdnUrl
            }
            if (FileUtil.isFilePath(photo.path)) {
                return uploadPhotoFile(photo, listener, isUcdDesign ?: true)
            }
        }
        // Second remote attempt, made with the same params map as the first.
        responses = uploadPhotoUrl(
            photo,
            ucdParams,
            listener,
            isUcdDesign ?: true
        )
        if (responses != null && (responses.success == java.lang.Boolean.TRUE)) {
            return responses
        }
        // Remote upload failed again: download the image and upload it as a file
        val downloadTarget = Glide.with(GalleryLib.getContext()).asFile().skipMemoryCache(true).load(remoteUrl).submit()
        val downloadFile: File = downloadTarget.get() as File
        Glide.with(GalleryLib.getContext()).clear(downloadTarget)
        // The download is moved to the same cache name used for Google Drive files, so
        // uploadPhotoFile reads it as a local path. If the rename fails, the failed remote
        // response is returned.
        val filePath = "${FileUtil.getCachePath(AppInfo.getApplication())}/source-gd-${photo.itemId}"
        if (downloadFile.renameTo(File(filePath))) {
            photo.updatePath(filePath)
            return uploadPhotoFile(photo, listener, isUcdDesign ?: true)
        }
        return responses
    }
}
