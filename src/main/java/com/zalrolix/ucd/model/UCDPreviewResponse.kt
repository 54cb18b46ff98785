package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

data class UCDPreviewResponse(
    @SerializedName("proof_preference")
    val proofPreference: List<ProofPreference>? = null,
    @SerializedName("retouching_service")
    val retouchingService: RetouchingService? = null,
) : DefaultResponse() {

    data class RetouchingService(
        @SerializedName("config")
        val config: List<RetouchingConfig>? = null,
    )

    data class RetouchingConfig(
        @SerializedName("selected")
        val selected: Boolean? = null,
    )
}
