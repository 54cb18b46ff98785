package com.zalrolix.fpa.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.jallator.shippingaddress.entity.ShippingAddress
import com.zalrolix.ucd.model.DefaultResponse
import org.json.JSONObject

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
    /** Price lines: the server's formatted text (empty when it sends none) and the amount to format locally. */
    @SerializedName("subtotal_without_code_desc")
    val subtotalWithoutCodeDesc: String = "",
    @SerializedName("subtotal_without_code")
    val subtotalWithoutCode: Double = 0.0,
    @SerializedName("subtotal_desc")
    val subtotalDesc: String = "",
    @SerializedName("shipping_name")
    val shippingName: String = "",
    @SerializedName("shipping_desc")
    val shippingDesc: String = "",
    @SerializedName("shipping")
    val shipping: Double = 0.0,
    @SerializedName("tax_desc")
    val taxDesc: String? = null,
    @SerializedName("discount_desc")
    val discountDesc: String? = null,
    @SerializedName("stored_credits_discount_desc")
    val storedCreditsDiscountDesc: String? = null,
    @SerializedName("total_desc")
    val totalDesc: String = "",
    @SerializedName("total")
    val total: Double = 0.0,
    @SerializedName("promo_code")
    val promoCode: String? = null,
    @SerializedName("promo_description")
    val promoDescription: String? = null,
    /** The cart's shipping address, keyed by the address book's field names. */
    @SerializedName("shipping_address")
    val shippingAddress: JsonObject? = null,
    @SerializedName("shipping_message")
    val shippingMessage: String? = null,
)

/** The cart's address as an address-book ShippingAddress; an empty one when the cart has none. */
fun convertToOldShippingAddress(address: JsonObject?): ShippingAddress = ShippingAddress().apply {
    if (address != null) loadByJson(JSONObject(address.toString()))
}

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
    /** For a shipping option: its arrival date text and its price text. */
    @SerializedName("discount")
    val discount: String? = null,
    @SerializedName("amount_desc")
    val amountDesc: String? = null,
)

/** The server's check of the cart's shipping address; code 200 means it is valid. */
data class AddressValidation(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("message")
    val message: String? = null,
)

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
