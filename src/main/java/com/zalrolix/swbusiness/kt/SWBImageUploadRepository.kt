/*
 * Uploads an UploadPhoto to the UCD upload service and returns the server's PhotoUploadResponse.
 * startUpload picks the route from the photo's source. Local files, content URIs and Google Drive
 * items are sent as multipart bodies by uploadLocalPhoto. Other sources go through
 * uploadRemotePhoto, which sends only parameters and a URL for the server to fetch. Both upload
 * methods rewrite photo.path as they work, so startUpload saves and restores the path between
 * attempts. When a remote upload fails, it can refresh the URL, retry once, and finally download
 * the image itself and fall back to a local upload.
 */
package com.zalrolix.swbusiness.kt

import android.content.res.AssetFileDescriptor
import android.text.TextUtils
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.net.toFile
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.requestbody.ProgressRequestBody
import com.alnoro.wrenda.commonlibrary.retrofit.requestbody.UriRequestBody
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.fplib.workflow.selectphoto.v2.downloadGoogleDriveFileContent
import com.zalrolix.fplib.workflow.selectphoto.v2.getRemoteUploadUrl
import com.zalrolix.fplib.workflow.selectphoto.v2.refreshGooglePhotoUrl
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.ucd.imageupload.computeFileHash
import com.zalrolix.ucd.model.PhotoUploadResponse
import com.zalrolix.ucd.network.UCDApiStores
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call

/**
 * 图片上传
 */
@StabilityInferred(parameters = 0)
object SWBImageUploadRepository {

    /**
     * 上传图片：本地文件直接上传，其它来源先走远程上传
     */
    @JvmStatic
    @WorkerThread
    @JvmOverloads
    @Throws(IOException::class)
    fun startUpload(
        photo: UploadPhoto,
        isUcdDesign: Boolean? = null,
        listener: ProgressRequestBody.ProgressListener? = null
    ): PhotoUploadResponse? {

        val source = photo.source
        // A null flag is treated as a UCD design upload, so only an explicit false turns it off.
        val finalIsUcdDesign = isUcdDesign ?: true
        return when {
            // A Google Drive photo takes the local route because uploadLocalPhoto downloads it
            // into the cache first.
            source == Source.Local || source == Source.GoogleDrive -> {
                uploadLocalPhoto(photo, listener, finalIsUcdDesign)
            }
            // A Picasa photo whose path is already a file path is uploaded directly instead of by
            // URL.
            source == Source.Picasa && FileUtil.isFilePath(photo.path) -> {
                uploadLocalPhoto(photo, listener, finalIsUcdDesign)
            }
            else -> {
                // The same params map is reused for the retry, so keys written only on the first
                // attempt are still present the second time.
                val params = LinkedHashMap<String, String>()
                val originalPath = photo.path
                photo.originalPath = originalPath
                val response = uploadRemotePhoto(photo, params, listener, finalIsUcdDesign)
                // 远程上传时可能已替换成新的上传地址
                val remoteUrl = photo.path
                if (response != null && response.success == true) {
                    return response
                }

                // 失败后恢复原路径再重试
                photo.path = originalPath
                if (photo.source == Source.Picasa) {
                    Log.w("SelectPhoto", "ImageUploadRepository:remoteUpload:responses=$response")
                    val refreshedUrl = refreshGooglePhotoUrl(photo)
                    if (refreshedUrl != null) {
                        photo.path = refreshedUrl
                    }
                    // The refreshed path can turn out to be a local file, and then it is uploaded
                    // as a file with no second remote attempt.
                    if (FileUtil.isFilePath(photo.path)) {
                        return uploadLocalPhoto(photo, listener, finalIsUcdDesign)
                    }
                }

                val retryResponse = uploadRemotePhoto(photo, params, listener, finalIsUcdDesign)
                if (retryResponse == null || retryResponse.success != true) {
                    // 仍然失败时下载到缓存目录，改为本地上传
                    val downloadTarget = Glide.with(GalleryLib.getContext()).asFile().skipMemoryCache(true).load(remoteUrl).submit()
                    val file = downloadTarget.get()
                    Glide.with(GalleryLib.getContext()).clear(downloadTarget)
                    // This uses the same "source-gd-" + itemId cache naming as the Google Drive
                    // branch of uploadLocalPhoto.
                    val cachePath = FileUtil.getCachePath(AppInfo.getApplication()) + "/source-gd-" + photo.itemId
                    // If the rename fails, the failed or null retry response is returned as it is.
                    if (file.renameTo(File(cachePath))) {
                        photo.path = cachePath
                        return uploadLocalPhoto(photo, listener, finalIsUcdDesign)
                    }
                }
                retryResponse
            }
        }
    }

    /**
     * 上传本地文件
     *
     * @param photo UploadPhoto
     * @param listener ProgressRequestBody.ProgressListener
     * @param isUcdDesign 是否按 UCD 方式上传
     * @return PhotoUploadResponse?
     */
    @JvmStatic
    @Throws(IOException::class)
    fun uploadLocalPhoto(
        photo: UploadPhoto,
        listener: ProgressRequestBody.ProgressListener?,
        isUcdDesign: Boolean
    ): PhotoUploadResponse? {
        val source = photo.source

        if (source == Source.GoogleDrive) {
            // Google Drive 图片先下载到缓存目录
            val photoId: String? = photo.itemId
            val photoPath = FileUtil.getCachePath(AppInfo.getApplication()) + "/source-gd-" + photoId

            // An existing cache file is reused, so a repeated upload of the same item skips the
            // download.
            if (File(photoPath).exists()) {
                photo.path = photoPath
            } else {
                downloadGoogleDriveFileContent(photo, photoPath)
                photo.path = photoPath
            }
        }

        val photoPath = photo.path ?: ""
        val mediaType: MediaType? = "image/*".toMediaTypeOrNull()

        val map = HashMap<String, RequestBody>()

        val body: RequestBody

        // For a content URI the size is read from an asset file descriptor, which is closed at
        // once; the body later streams from the URI itself.
        if (FileUtil.isContentPath(photoPath)){
            val uri = photoPath.toUri()
            val descriptor: AssetFileDescriptor? = AppInfo.getApplication().contentResolver
                .openAssetFileDescriptor(uri, "r")
            var length = descriptor?.length
            descriptor?.close()

            map["fileSize"] = length.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            // A null length is sent to the server as its text form, but the request body gets 0.
            length = length ?: 0L

            body = UriRequestBody(uri, length, mediaType)
        } else if (FileUtil.isFilePath(photoPath)) {
            val file = photoPath.toUri().toFile()

            map["fileSize"] = file.length().toString().toRequestBody("text/plain".toMediaTypeOrNull())

            body = file.asRequestBody(mediaType)
        } else {
            val file = File(photoPath)
            map["fileSize"] = file.length().toString().toRequestBody("text/plain".toMediaTypeOrNull())
            body = file.asRequestBody(mediaType)
        }

        map["item_id"] = photo.itemId.toRequestBody("text/plain".toMediaTypeOrNull())

        // cart_id is sent only when the app name is PhotoArt.
        if (AppInfo.getAppName() === APP_NAME.PhotoArt) {
            map["cart_id"] = photo.cartId.orEmpty().toRequestBody("text/plain".toMediaTypeOrNull())
        }

        if (isUcdDesign) {
            map["upload_type"] = "1".toRequestBody("text/plain".toMediaTypeOrNull())
        }

        // hash
        map["hash"] = photo.computeFileHash().toRequestBody("text/plain".toMediaTypeOrNull())
        // The hashType label tells the server how the hash sent just above was computed.
        map["hashType"] = "md5_4096".toRequestBody("text/plain".toMediaTypeOrNull())

        map["photo_create_date"] = photo.photoCreateDate().toRequestBody("text/plain".toMediaTypeOrNull())

        map["client_ori"] = photo.tagOrientation.toString().toRequestBody("text/plain".toMediaTypeOrNull())

        //faceDetect
        val faceDetect = photo.detectFaces
        // detect_faces is omitted when the value is zero or negative.
        if (faceDetect > 0) {
            map["detect_faces"] = faceDetect.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        }

        val call: Call<PhotoUploadResponse>
        // The multipart field name depends on the mode: "Filedata" for UCD design uploads and
        // "photo" otherwise.
        val photoPart =  if (isUcdDesign) {
            MultipartBody.Part.createFormData( "Filedata", photo.photoName, body)
        } else {
            MultipartBody.Part.createFormData(
                "photo", photo.photoName, body
            )
        }

        // Local uploads always use the UCD service type, unlike remote uploads, which use the
        // photo's sourceType.
        ApiClient.getService(ApiClient.SourceType.UCD, UCDApiStores::class.java)
            .uploadPhoto(map, photoPart, listener)
            .let {
                call = it
            }

        // Exceptions from the request are logged and swallowed, so callers see null instead of an
        // exception. A response with no body also yields null.
        try {
            val execute = call.execute()
            return execute.body()
        } catch (e: Exception) {
            LoggerUtil.logException("exception:", e)
        }

        return null
    }

    /**
     * 上传远程图片
     */
    @JvmStatic
    fun uploadRemotePhoto(
        photo: UploadPhoto,
        params: LinkedHashMap<String, String>,
        listener: ProgressRequestBody.ProgressListener?,
        isUcdDesign: Boolean
    ): PhotoUploadResponse? {
        // The hash algorithm is chosen by source: sha256 for both Dropbox sources, sha1 for
        // OneDrive, and md5 for every other source. If there is no hash, or it is empty, neither
        // key is sent.
        val hash = photo.checkSum
        val sourceType = photo.sourceType
        val imageFallbackUrl = photo.fallback
        val source = photo.source

        if (hash != null && !hash.isEmpty()) {

            if (source == Source.Dropbox || source == Source.DropboxListAll) {
                // dropbox 强制 sha256
                params["hashType"] = "sha256"
            } else if (source == Source.OneDrive) {
                // sha1
                params["hashType"] = "sha1"
            } else {
                // md5
                params["hashType"] = "md5"
            }

            params["hash"] = hash
        }

        // fileName
        if (!TextUtils.isEmpty(imageFallbackUrl) && source === Source.Local) {
            params["file_name"] = imageFallbackUrl + ".jpg"
        } else {
            params["file_name"] = photo.photoName
        }

        params["item_id"] = photo.itemId
        params["photo_create_date"] = photo.photoCreateDate()

        if (imageFallbackUrl != null) {
            params["imageFallbackUrl"] = imageFallbackUrl
        }

        val fileSize = photo.size
        if (fileSize != null) {
            params["file_size"] = fileSize
        }

        // The enum name is lowercased, so Source.GoogleDrive is sent as "googledrive".
        params["source"] = source.name.lowercase(Locale.getDefault())

        if (sourceType == ApiClient.SourceType.OldAPI_Slazzer) {
            params["slazzerPhoto"] = "1"
        }

        // 获取远程上传地址
        val refreshUrl = getRemoteUploadUrl(photo)

        // The refreshed URL overwrites photo.path on the caller's object, which is why startUpload
        // restores the original path before it retries.
        if (!refreshUrl.isNullOrEmpty()) {
            photo.path = refreshUrl
        }

        // image_url is whatever photo.path holds after the refresh, so an empty or null refresh
        // result leaves the old path in place.
        params["image_url"] = photo.path ?: ""

        if (isUcdDesign) {
            params["upload_type"] = "1"
        }

        //faceDetect
        val faceDetect = photo.detectFaces
        if (faceDetect > 0) {
            params["detect_faces"] = faceDetect.toString()
        }

        // No file bytes are streamed from the device here, so progress is set to 99 before the
        // request runs.
        listener?.run { this.onProgress(99, 99) }

        val call = ApiClient.getService(sourceType, UCDApiStores::class.java)
            .uploadRemotePhoto(params, listener)
        // Unlike uploadLocalPhoto, this call is not wrapped, so an IOException from execute
        // propagates to startUpload and its caller.
        val execute = call.execute()
        return execute.body()
    }

    /**
     * 这里生产上传的图片的ID
     *
     * @param cartId
     * @param itemId
     * @param originPhotoId
     * @param photoObjectId
     * @return
     */
    @JvmStatic
    fun generateUploadPhotoId(
        cartId: String,
        itemId: String,
        originPhotoId: String,
        photoObjectId: String
    ): String {
        // The four ids are joined with underscores in a fixed order. For example, "c1", "i2", "o3"
        // and "p4" give "c1_i2_o3_p4". An id that contains "_" makes the result ambiguous to
        // split.
        return StringBuilder()
            .append(cartId)
            .append("_").append(itemId)
            .append("_").append(originPhotoId)
            .append("_").append(photoObjectId)
            .toString()
    }

}
