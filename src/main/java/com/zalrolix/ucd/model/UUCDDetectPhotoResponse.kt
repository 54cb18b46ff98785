package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/** The server's answer to a photo object detection request. */
data class UUCDDetectPhotoResponse(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("message")
    val message: String? = null,
)
