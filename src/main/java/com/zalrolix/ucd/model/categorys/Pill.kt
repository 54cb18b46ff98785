package com.zalrolix.ucd.model.categorys

import com.google.gson.annotations.SerializedName

/** A filter of the design carousel, shown as a pill: its id and name. */
data class Pill(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
)
