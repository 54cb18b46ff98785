package com.zalrolix.fpa.model

import com.google.gson.annotations.SerializedName
import com.zalrolix.ucd.model.UCDConfigurations

/**
 * The answer to loading a cart item's template for editing.
 */
data class EditTemplateResponse(
    val code: Int = 0,
    val message: String? = null,
    val status: String? = null,
    val success: Boolean? = null,
    @SerializedName("ucd_config")
    val ucdConfigurations: UCDConfigurations? = null,
    @SerializedName("md_data")
    val mdData: Any? = null,
)
