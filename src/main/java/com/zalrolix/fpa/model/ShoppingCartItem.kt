package com.zalrolix.fpa.model

import com.google.gson.annotations.SerializedName

/**
 * One row of the wall-art cart: a designed item with its preview, options, price text, quantity
 * and upgrades, or (isCartUpsell) the cart's own row of upgrades in entityItems.
 */
data class ShoppingCartItem(
    @SerializedName("item_no")
    val itemNo: String = "",
    @SerializedName("item_id")
    val itemId: String = "",
    @SerializedName("guid")
    val guid: String = "",
    @SerializedName("real_cart_item_id")
    val realCartItemId: String? = null,
    @SerializedName("preview_url")
    val previewUrl: String = "",
    @SerializedName("preview_images")
    val previewImages: String? = null,
    @SerializedName("preview_fallback_url")
    val previewFallbackUrl: String? = null,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("sub_title")
    val subTitle: String? = null,
    @SerializedName("amount_desc")
    val amountDesc: String = "",
    @SerializedName("quantity")
    val quantity: Int = 1,
    @SerializedName("quantity_editable")
    val quantityEditable: Boolean = true,
    @SerializedName("item_deletable")
    val itemDeletable: Boolean = true,
    @SerializedName("edit_mode")
    val editMode: Boolean = false,
    @SerializedName("md_product_disable_edit")
    val mdProductDisableEdit: Boolean? = null,
    @SerializedName("product_type")
    val productType: String? = null,
    @SerializedName("main_options")
    val mainOptions: List<MainOption> = emptyList(),
    @SerializedName("upsellings")
    val shoppingCartUpsellings: List<ShoppingCartUpselling>? = null,
    @SerializedName("upselling_title")
    val upsellingTitle: String? = null,
    val isCartUpsell: Boolean = false,
    val entityItems: List<ShoppingCartUpselling>? = null,
    @SerializedName("item_view_type")
    private val viewType: Int = 0,
) {
    /** The row's kind in the cart list: 0 a designed item, 1 an accessory, 2 an item's upgrade strip, 3 the cart's own upgrades. */
    val itemViewType: Int
        get() = if (isCartUpsell) 3 else viewType

    /** True for canvas prints, whose options cannot be edited from the cart. */
    fun isFPACanvas(): Boolean = productType == "canvas"
}
