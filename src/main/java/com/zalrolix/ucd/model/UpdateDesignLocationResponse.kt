package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * The answer to moving a design to other print locations: the template made for them.
 */
data class UpdateDesignLocationResponse(
    @SerializedName("ucd_data")
    val ucdData: UCDTemplate? = null,
) : DefaultResponse()
