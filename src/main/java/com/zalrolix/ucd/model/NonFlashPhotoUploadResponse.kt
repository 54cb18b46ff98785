package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a logo (non-flash) photo upload: the uploaded item, its asset id and the
 * high-resolution copy's link, file name and size.
 */
data class NonFlashPhotoUploadResponse(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("item_id")
    val item_id: String? = null,
    @SerializedName("flash_asset_id")
    val flash_asset_id: String? = null,
    @SerializedName("highres_url")
    val highres_url: String? = null,
    @SerializedName("highres_filename")
    val highres_filename: String? = null,
    @SerializedName("highres_filesize")
    val highres_filesize: String? = null,
)
