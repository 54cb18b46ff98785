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

/**
 * An overlay drawn over the design: its image and its size in the template's (web) units. With a
 * sub-template id it belongs to that side of the template, otherwise to every side.
 */
data class UCDOverlayDetail(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("sub_template_id")
    val subTemplateId: Int? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("overlay_w")
    val overlayW: Double? = null,
    @SerializedName("overlay_h")
    val overlayH: Double? = null,
)
