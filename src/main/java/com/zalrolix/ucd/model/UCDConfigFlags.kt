package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/** Switches of a product configuration. */
data class UCDConfigFlags(
    /** Text of the design takes the colour of the logo's effects. */
    @SerializedName("change_text_color_with_logo")
    val changeTextColorWithLogo: Boolean? = null,
)
