package com.zalrolix.fpa.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.zalrolix.ucd.model.DefaultResponse

/**
 * The server's answer to reordering an order's item: the restored cart (null or JSON null when the
 * reorder is refused, with a title and a warning or message saying why), the new item and cart
 * ids, and whether the item is a my-deals one.
 */
data class ReorderResponse(
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("cart")
    val cart: JsonElement? = null,
    @SerializedName("cart_id")
    val cartId: String? = null,
    @SerializedName("is_reorder")
    val isReorder: Boolean? = null,
    @SerializedName("is_md")
    val isMd: Boolean? = null,
    @SerializedName("reorder_id")
    val reorderId: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("warning")
    val warning: String? = null,
) : DefaultResponse()
