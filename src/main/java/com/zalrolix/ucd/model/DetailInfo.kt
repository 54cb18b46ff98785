package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * The detail section of a product page: blocks of picture, title and text. Shown only when
 * invisible is explicitly false.
 */
data class DetailInfo(
    @SerializedName("invisible")
    val invisible: Boolean? = null,
    @SerializedName("contents")
    val contents: List<DetailContent>? = null,
)

/** One block of the detail section; each of its parts may be missing. */
data class DetailContent(
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("txt")
    val txt: String? = null,
)
