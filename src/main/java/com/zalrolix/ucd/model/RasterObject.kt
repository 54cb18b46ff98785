package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

data class RasterObject(
    @SerializedName("id")
    override val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("unique_key")
    val uniqueKey: String? = null,
    /** The options this raster can be switched between. */
    @SerializedName("value")
    val value: List<RasterValue>? = null,
) : IRaster
