package com.zalrolix.fpa.model

import com.google.gson.annotations.SerializedName

/**
 * An upgrade offered on a cart item (or on the cart's own upsell row): its captions, price texts,
 * preview, link and whether it is chosen.
 */
data class ShoppingCartUpselling(
    @SerializedName("upsell_name")
    val upsellName: String = "",
    @SerializedName("lik_caption")
    val likCaption: String? = null,
    @SerializedName("lik_url")
    val likUrl: String? = null,
    @SerializedName("price_without_tax")
    val priceWithoutTax: String? = null,
    @SerializedName("caption")
    val caption: String = "",
    @SerializedName("item_no_image")
    val itemNoImage: String? = null,
    @SerializedName("save_caption")
    val saveCaption: String? = null,
    @SerializedName("selected")
    var selected: Boolean = false,
    @SerializedName("upsell_style")
    val upsellStyle: String? = null,
    @SerializedName("upselling_title")
    val upsellingTitle: String? = null,
    @SerializedName("link_title")
    val linkTitle: String? = null,
    @SerializedName("link_desc")
    val linkDesc: String? = null,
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
    @SerializedName("link")
    val link: String = "",
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("color_options")
    val colorOptions: List<UpsellingColorOption>? = null,
    /** The upgrade's details dialog: its slides, title, price and subtitle (HTML texts). */
    @SerializedName("link_detail")
    val linkDetail: UpsellLinkDetail? = null,
)

/** The details of an upgrade shown in its slider dialog; the texts are HTML. */
data class UpsellLinkDetail(
    @SerializedName("slider")
    val slider: List<UpsellSlide>? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("price_desc")
    val priceDesc: String? = null,
    @SerializedName("sub_title")
    val subTitle: String? = null,
)

/** One slide of an upgrade's details: a picture. */
data class UpsellSlide(
    @SerializedName("image")
    val image: String? = null,
)

/** A colour an upgrade comes in. */
data class UpsellingColorOption(
    @SerializedName("id")
    val id: String? = null,
)
