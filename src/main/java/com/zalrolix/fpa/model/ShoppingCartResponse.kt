package com.zalrolix.fpa.model

import com.google.gson.annotations.SerializedName

/**
 * The priced wall-art cart: its rows, item count, the upgrades offered for the whole cart and the
 * check of the shipping address. result false with error 45 asks for a shipping address.
 */
data class ShoppingCartResponse(
    @SerializedName("result")
    val result: Boolean = false,
    @SerializedName("error")
    val error: Int = 0,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("code_err_message")
    val codeErrMessage: String = "",
    @SerializedName("items")
    val items: MutableList<ShoppingCartItem> = mutableListOf(),
    @SerializedName("items_count")
    val itemsCount: Int = 0,
    @SerializedName("upsellings")
    val upsellings: List<CartUpsellingItem>? = null,
    @SerializedName("address_validation")
    val addressValidation: AddressValidation? = null,
)

/** An upgrade the server offers for the whole cart, grouped by upsellingGroup. */
data class CartUpsellingItem(
    @SerializedName("upselling_group")
    val upsellingGroup: String? = null,
    @SerializedName("upsell_name")
    val upsellName: String? = null,
    @SerializedName("lik_caption")
    val likCaption: String? = null,
    @SerializedName("price_desc")
    val priceDesc: String? = null,
    @SerializedName("item_caption")
    val itemCaption: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("sub_title")
    val subTitle: String? = null,
    @SerializedName("selected")
    val selected: Boolean? = null,
    @SerializedName("upselling_title")
    val upsellingTitle: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("link_detail")
    val linkDetail: String? = null,
    @SerializedName("info_back_color")
    val infoBackColor: String? = null,
    @SerializedName("preview_url")
    val previewUrl: String? = null,
    @SerializedName("preview_back_color")
    val previewBackColor: String? = null,
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("custom_config_upsell_key")
    val customConfigUpsellKey: String? = null,
)

/** The server's check of the cart's shipping address; code 200 means it is valid. */
data class AddressValidation(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("message")
    val message: String? = null,
)
