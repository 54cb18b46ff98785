package com.zalrolix.ucd.network

import com.alnoro.wrenda.commonlibrary.retrofit.requestbody.ProgressRequestBody
import com.zalrolix.ucd.model.NonFlashPhotoUploadResponse
import com.zalrolix.ucd.model.PhotoUploadResponse
import com.zalrolix.ucd.model.UCDTemplateResponse
import com.zalrolix.ucd.model.UUCDDetectPhotoResponse
import com.zalrolix.ucd.model.UUCDPhotoUploadResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import com.zalrolix.ucd.model.UpdateDesignLocationResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Tag
import retrofit2.http.QueryMap
import retrofit2.http.GET
import retrofit2.http.Query
import com.zalrolix.ucd.model.UCDPreviewResponse

/**
 * The template designer's calls on the app's server.
 */
interface UCDApiStores {

    /** Loads a template in another size; the query map carries method design.get_template. */
    @FormUrlEncoded
    @POST("design/get_template")
    suspend fun changeUcdTemplateSizeForSAMonthly(
        @QueryMap query: Map<String, String>,
        @FieldMap body: Map<String, String>
    ): UCDTemplateResponse

    /** Moves a design to the given print locations (comma-joined) and answers the new template. */
    @FormUrlEncoded
    @POST("ucd/update_location_name")
    suspend fun updateLocationName(
        @Field("item_id") itemId: String,
        @Field("locations") locations: String
    ): UpdateDesignLocationResponse

    /** Cuts the background out of an item's photo; xPoints marks what to keep. */
    @FormUrlEncoded
    @POST("ucd/ips_cut_out_bg")
    fun ipsCutOutBg(
        @Field("design_id") designId: String,
        @Field("item_id") itemId: String,
        @Field("guid") guid: String,
        @Field("item_dir") itemDir: String,
        @Field("x_points") xPoints: String?,
        @Field("quality") quality: Int?,
        @Field("type") type: Int
    ): Call<PhotoUploadResponse>

    /** Uploads a photo file with its describing fields; the listener rides along as the request's tag. */
    @Multipart
    @POST("ucd/upload_photo")
    fun uploadPhoto(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part photo: MultipartBody.Part,
        @Tag listener: ProgressRequestBody.ProgressListener?
    ): Call<PhotoUploadResponse>

    /** Has the server fetch a photo from its link (params carry image_url and its metadata). */
    @FormUrlEncoded
    @POST("ucd/upload_remote_photo")
    fun uploadRemotePhoto(
        @FieldMap params: Map<out String?, @JvmSuppressWildcards String?>,
        @Tag listener: ProgressRequestBody.ProgressListener?
    ): Call<PhotoUploadResponse>

    /** Uploads a logo photo as a file part, or by the link in the fields when photo is null. */
    @Multipart
    @POST("ucd/upload_non_flash_photo")
    suspend fun uploadNonFlashPhoto(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part photo: MultipartBody.Part?
    ): NonFlashPhotoUploadResponse

    /** Uploads a universal-designer photo as a file part, or by the link in the fields when photo is null. */
    @Multipart
    @POST("ucd/upload_uucd_photo")
    suspend fun uploadUUCDPhoto(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part photo: MultipartBody.Part?
    ): UUCDPhotoUploadResponse

    /** Asks the server which objects a photo holds. */
    @Multipart
    @POST("ucd/detect_uucd_photo")
    suspend fun detectUUCDPhoto(
        @PartMap files: Map<String, @JvmSuppressWildcards RequestBody>
    ): UUCDDetectPhotoResponse

    /** The proof preferences and retouching options offered for a design of an item. */
    @GET("ucd/design_preview")
    suspend fun getDesignPreview(
        @Query("item_id") itemId: String,
        @Query("design_id") designId: String
    ): UCDPreviewResponse
}
