package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * One upgrade of an item (frame, canvas, foam board...) and whether the customer chose it. Frames
 * carry a mat with its colour and border, and a wood frame choice.
 */
data class Upselling(
    @SerializedName("upsell_key")
    val upsellKey: String? = null,
    @SerializedName("selected")
    var selected: Boolean = false,
    @SerializedName("mat_color")
    var matColor: String? = null,
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("mat")
    var mat: Boolean? = null,
    @SerializedName("mat_border")
    var matBorder: String? = null,
    @SerializedName("wood_frame")
    var woodFrame: String? = null,
)
