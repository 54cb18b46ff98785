package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * A colour an element of a form can be made in.
 */
data class ColorOption(
    @SerializedName("color")
    val color: String = "",
    @SerializedName("title")
    val title: String? = null,
)
