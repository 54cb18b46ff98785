package com.zalrolix.fpa.model

import com.google.gson.annotations.SerializedName
import com.zalrolix.ucd.model.DefaultResponse
import com.zalrolix.ucd.model.DetailInfo

/**
 * The product page (PDP) of a design as the server sends it: the product's name, its size
 * options and orientations, and the text and pictures that describe it. Each section carries an
 * invisible flag.
 */
data class PdpDetailData(
    @SerializedName("info")
    val info: PdpInfo? = null,
    @SerializedName("product_info")
    val productInfo: PdpProductInfo? = null,
    @SerializedName("quality_info")
    val qualityInfo: PdpQualityInfo? = null,
    @SerializedName("detail_info")
    val detailInfo: DetailInfo? = null,
    @SerializedName("option")
    val option: PdpOption? = null,
    @SerializedName("orientation")
    val orientation: PdpOrientation? = null,
    /** Pictures of the product, shown in the page's carousel when the chosen option has none. */
    @SerializedName("images")
    val images: List<String>? = null,
)

/** The product's name. */
data class PdpInfo(
    @SerializedName("title")
    val title: String? = null,
)

/** The product's title and description (HTML). */
data class PdpProductInfo(
    @SerializedName("invisible")
    val invisible: Boolean? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
)

/** A picture showing the print quality. */
data class PdpQualityInfo(
    @SerializedName("invisible")
    val invisible: Boolean? = null,
    @SerializedName("image")
    val image: String? = null,
)

/** The size options of the product, under their title. */
data class PdpOption(
    @SerializedName("invisible")
    val invisible: Boolean? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("values")
    val values: List<PdpOptionValue>? = null,
)

/** One size option: its code, its label (or name) and a coloured description (HTML), such as a price. */
data class PdpOptionValue(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("description")
    val description: String = "",
    @SerializedName("description_color")
    val descriptionColor: String? = null,
    /** The price of the product in this option, as shown. */
    @SerializedName("price")
    val price: String? = null,
    /** Pictures of the product in this option. */
    @SerializedName("images")
    val images: List<String>? = null,
    /** Pictures of the design on the product in this option, one or more per orientation. */
    @SerializedName("covers")
    val covers: List<PdpCover>? = null,
)

/** A picture of the design on the product, for one orientation (or any when it names none). */
data class PdpCover(
    @SerializedName("orientation")
    val orientation: String? = null,
    @SerializedName("image")
    val image: String? = null,
)

/** The orientations the product can be made in. */
data class PdpOrientation(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("items")
    val items: List<PdpOrientationItem>? = null,
)

/** One orientation (portrait, landscape...) with its code and picture. */
data class PdpOrientationItem(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("image")
    val image: String? = null,
)

/** The server's answer to a product page request. */
class PdpDetailResponse(
    @SerializedName("data")
    val data: PdpDetailData? = null,
) : DefaultResponse()
