package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * A wall-view overlay offered for an upgrade in one orientation, with its preview, title and price
 * text (HTML).
 */
data class ExtraOverlaysDetail(
    @SerializedName("upsell_key")
    val upsellKey: String? = null,
    @SerializedName("orientation")
    val orientation: String? = null,
    @SerializedName("preview")
    val preview: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("price_desc")
    val priceDesc: String? = null,
)
