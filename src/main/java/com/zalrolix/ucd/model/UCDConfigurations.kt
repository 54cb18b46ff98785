package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

data class UCDConfigurations(
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("cart_id")
    val cartId: String? = null,
    @SerializedName("product_type_id")
    val productTypeId: String? = null,
    @SerializedName("flags")
    val flags: UCDConfigFlags? = null,
)
