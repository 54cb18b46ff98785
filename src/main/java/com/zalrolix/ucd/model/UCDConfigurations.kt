package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

data class UCDConfigurations(
    @SerializedName("item_id")
    var itemId: String? = null,
    @SerializedName("cart_id")
    val cartId: String? = null,
    @SerializedName("product_type_id")
    val productTypeId: String? = null,
    @SerializedName("flags")
    val flags: UCDConfigFlags? = null,
    @SerializedName("customer_config")
    val customerConfig: CustomConfig? = null,
    @SerializedName("extra_overlays")
    val extraOverlays: List<ExtraOverlaysDetail>? = null,
    @SerializedName("fpa_size")
    val fpaSize: FPASizeInfo? = null,
)
