package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/** A case size the customer can pick for the item: its id and the caption shown for it. */
data class CaseSize(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("caption")
    val caption: String? = null,
)
