package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a universal-designer photo upload: the stored photo's id, what the server
 * found in it, and its original, thumbnail and preview links.
 */
data class UUCDPhotoUploadResponse(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("searched_info")
    val searched_info: String? = null,
    @SerializedName("original_link")
    val original_link: String? = null,
    @SerializedName("thumb_link")
    val thumb_link: String? = null,
    @SerializedName("preview_link")
    val preview_link: String? = null,
)
