package com.zalrolix.ucd.model.categorys

import com.google.gson.annotations.SerializedName

/** The products a design carousel pages through, in the order shown. */
data class MDCarouselData(
    @SerializedName("list")
    val list: List<ProductInfo?> = emptyList(),
)
