package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * The PDP's "more prices" page: its description, the options page (HTML) and the price tables.
 */
data class MorePriceTableValue(
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("option_list")
    val optionList: String? = null,
    @SerializedName("price_table")
    val priceTable: List<PriceTableValue?>? = null,
)

/** One price table: its title and its rows. */
data class PriceTableValue(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("prices")
    val prices: List<Price>? = null,
)

/** One row of a price table: from what quantity, the regular and the sale price per item. */
data class Price(
    @SerializedName("min_qty_str")
    val minQtyStr: String? = null,
    @SerializedName("retail_price")
    val retailPrice: String? = null,
    @SerializedName("sale_price")
    val salePrice: String? = null,
)

/** One suite of the RSVP dialog: its description and the text of its RSVP link (empty hides it). */
data class SuiteValue(
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("url_text")
    val urlText: String? = null,
    @SerializedName("url")
    val url: String? = null,
    /** The image shown for the suite. */
    @SerializedName("preview_url")
    val previewUrl: String? = null,
)

/** The upsell offered in the select-upsale dialog: its title, text and products. */
data class SAUpsellInfo(
    @SerializedName("dialog_title")
    val dialogTitle: String? = null,
    @SerializedName("dialog_content")
    val dialogContent: String? = null,
    @SerializedName("products")
    val products: List<UpsellProduct>? = null,
)

/** One product of the select-upsale dialog; the one whose pdId is the cart's is shown chosen. */
data class UpsellProduct(
    @SerializedName("pd_id")
    val pdId: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("price")
    val price: String? = null,
)

/**
 * An uploaded universal-designer photo and the images the server found in it (links); selected
 * are the ones the customer chose to add.
 */
data class UUCDPhotoUploadResult(
    val response: UUCDPhotoUploadResponse? = null,
    val images: List<String> = emptyList(),
    val selected: List<String> = emptyList(),
)
