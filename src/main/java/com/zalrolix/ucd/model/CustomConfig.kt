package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * What the customer chose for an item: its options (size option, quantity, orientation) and its
 * upgrades.
 */
data class CustomConfig(
    @SerializedName("options")
    val options: CustomOptions? = null,
    @SerializedName("upsellings")
    val upsellings: MutableList<Upselling>? = null,
)

data class CustomOptions(
    @SerializedName("option_id")
    var optionId: String? = null,
    @SerializedName("quantity")
    var quantity: Int? = null,
    @SerializedName("orientation")
    var orientation: String? = null,
)
