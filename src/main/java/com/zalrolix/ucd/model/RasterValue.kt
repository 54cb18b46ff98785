package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/** One option of a raster: its option id, image and place in the order of options. */
data class RasterValue(
    @SerializedName("option_id")
    val optionId: String? = null,
    @SerializedName("sort_order")
    val sortOrder: Int? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
)
