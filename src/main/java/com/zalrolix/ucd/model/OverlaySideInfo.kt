package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/** Which side of the template (index of its sub-template) carries the overlay asset. */
data class OverlaySideInfo(
    @SerializedName("side")
    val side: Int? = null,
    @SerializedName("asset_id")
    val assetId: Int? = null,
)
