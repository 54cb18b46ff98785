package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * Totals of a business price request: what the items cost together ([salePriceTotal]), what is
 * saved against their list prices ([savePriceTotal]), and the next quantity that would lower the
 * price ([nextQuantity], 0 when none) with its description.
 */
data class BusinessPriceListResponse(
    @SerializedName("sale_price_total")
    val salePriceTotal: Float = 0f,
    @SerializedName("save_price_total")
    val savePriceTotal: Float = 0f,
    @SerializedName("next_quantity")
    val nextQuantity: Int = 0,
    @SerializedName("next_quantity_desc")
    val nextQuantityDesc: String? = null,
)
