package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * Base of the template designer's server responses.
 */
open class DefaultResponse {
    @SerializedName("success")
    var success: Boolean? = null

    @SerializedName("message")
    var message: String? = null
}
