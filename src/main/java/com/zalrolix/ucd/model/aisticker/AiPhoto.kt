/*
 * Gson maps the guid, url and extension JSON keys onto one photo's nullable properties.
 */
package com.zalrolix.ucd.model.aisticker

import com.google.gson.annotations.SerializedName

data class AiPhoto(
    @SerializedName("guid") val guid: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("extension") val extension: String? = null
)
