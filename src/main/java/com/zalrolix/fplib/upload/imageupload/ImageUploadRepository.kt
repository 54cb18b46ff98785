package com.zalrolix.fplib.upload.imageupload

import android.net.Uri
import androidx.annotation.WorkerThread
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.Log
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap

/**
 * Sends an [UploadPhoto] to the photo upload method of the photo's API source and answers the
 * server's JSON, blocking the calling thread. A local photo goes up as its bytes; a remote photo
 * (a social or cloud source) goes up as its url, for the server to fetch.
 */
object ImageUploadRepository {
    private const val TAG = "ImageUploadRepository"
    const val METHOD_UPLOAD_PHOTO = "photo.upload"

    interface UploadService {
        @Multipart
        @POST("./")
        fun upload(
            @QueryMap query: HashMap<String, String>,
            @PartMap fields: HashMap<String, RequestBody>,
            @Part file: MultipartBody.Part?
        ): Call<JSONObject>
    }

    /** The server's answer, or null when the photo could not be read or the call failed. */
    @JvmStatic
    @WorkerThread
    fun startUpload(photo: UploadPhoto?): JSONObject? {
        if (photo == null) {
            return null
        }
        val text = "text/plain".toMediaTypeOrNull()
        val fields = HashMap<String, RequestBody>()
        fields["cart_id"] = (photo.cartId ?: "").toRequestBody(text)
        fields["item_id"] = photo.itemId.toRequestBody(text)
        fields["photo_id"] = photo.photoId.toRequestBody(text)
        fields["source"] = photo.source.name.toRequestBody(text)
        fields["photo_create_date"] = photo.timestamp.toString().toRequestBody(text)
        photo.checkSum?.takeIf { it.isNotEmpty() }?.let { fields["checksum"] = it.toRequestBody(text) }
        photo.size?.takeIf { it.isNotEmpty() }?.let { fields["size"] = it.toRequestBody(text) }
        var filePart: MultipartBody.Part? = null
        if (photo.isLocalFile) {
            val bytes = readBytes(photo) ?: return null
            filePart = MultipartBody.Part.createFormData(
                "photo", photo.photoName, bytes.toRequestBody("image/*".toMediaTypeOrNull())
            )
        } else {
            fields["url"] = (photo.path ?: "").toRequestBody(text)
            photo.fallback?.takeIf { it.isNotEmpty() }?.let { fields["fallback_url"] = it.toRequestBody(text) }
        }
        return try {
            val service = ApiClient.getService(photo.sourceType, UploadService::class.java)
            val response = service.upload(ApiClient.getQueryMap(METHOD_UPLOAD_PHOTO), fields, filePart).execute()
            response.body()
        } catch (e: Exception) {
            Log.e(TAG, "upload of ${photo.itemId} failed: $e")
            null
        }
    }

    private fun readBytes(photo: UploadPhoto): ByteArray? {
        // A path may be a file or a content uri (a photo of the device's media store, as the gallery gives it).
        val uri = photo.uri ?: photo.path?.let { if (it.startsWith("content:")) Uri.parse(it) else Uri.fromFile(java.io.File(it)) } ?: return null
        return try {
            AppInfo.getApplication().contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (e: Exception) {
            Log.e(TAG, "cannot read ${photo.path}: $e")
            null
        }
    }
}
