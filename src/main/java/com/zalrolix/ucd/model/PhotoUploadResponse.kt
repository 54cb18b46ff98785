package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a photo upload (file or link): whether it worked, its message, the id the
 * photo got, when it was stored (UTC, yyyyMMddHHmmss) and the links to the stored photo.
 */
data class PhotoUploadResponse(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("photo_id")
    val photoId: String? = null,
    @SerializedName("upload_time")
    val uploadTime: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String? = null,
    @SerializedName("original_url")
    val originalUrl: String? = null,
    @SerializedName("code")
    val code: Int? = null,
)
