package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/** A raster that is linked across the design's sides, known by its id. */
data class LinkedRasterObject(
    @SerializedName("id")
    override val id: Int? = null,
) : IRaster
