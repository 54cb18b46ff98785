package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to creating an item from a design: the new item (or items), its cart id,
 * and the template and configurations to edit it with.
 */
data class CreateUCDTemplateResponse(
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("item_ids")
    val itemIds: List<String>? = null,
    @SerializedName("cart_id")
    val cartId: String? = null,
    @SerializedName("ucd_data")
    val ucdData: UCDTemplate? = null,
    @SerializedName("ucd_config")
    val ucdConfig: UCDConfigurations? = null,
) : DefaultResponse()
