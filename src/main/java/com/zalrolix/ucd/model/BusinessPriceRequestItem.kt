package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * One line of a business (bulk) price request: a value of the product's option (e.g. one size,
 * [attrId]/[valueId], shown as [caption]) with the design it gives, its price and how many of it
 * are wanted ([quantity]).
 */
data class BusinessPriceRequestItem(
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("notes")
    val notes: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("attr_id")
    val attrId: String,
    @SerializedName("value_id")
    val valueId: String,
    @SerializedName("price_display")
    val priceDisplay: String,
    @SerializedName("image_url")
    val imageURL: String,
    @SerializedName("stock_quantity")
    val stockQuantity: String,
    @SerializedName("quantity")
    var quantity: Int,
    @SerializedName("caption")
    val caption: String?,
)
