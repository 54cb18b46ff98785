package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * A template download: the template of an item with the configurations it is designed under.
 */
data class UCDTemplateResponse(
    @SerializedName("ucd_data")
    val ucdData: UCDTemplate? = null,
    @SerializedName("ucd_config")
    val ucdConfig: UCDConfigurations? = null,
) : DefaultResponse()
