package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * A layout a canvas can be arranged in; the photo pager shows one page per layout.
 */
data class CanvasLayout(
    @SerializedName("id")
    val id: String? = null,
)
