package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/** One proof option offered with a design preview; content is HTML. */
data class ProofPreference(
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("selected")
    val selected: Boolean? = null,
)
