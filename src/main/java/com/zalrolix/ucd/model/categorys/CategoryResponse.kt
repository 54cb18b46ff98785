package com.zalrolix.ucd.model.categorys

import com.google.gson.annotations.SerializedName
import com.zalrolix.ucd.model.DefaultResponse

/**
 * A page of a product category (or of search results). data is the raw table the server sends;
 * convertedData is the same table read as [Data] by the repository, which also fills its
 * placeholder keys.
 */
class CategoryResponse(
    @SerializedName("data")
    val data: Map<String, Any?>? = null,
    @SerializedName("thumb_overlays")
    val thumbOverlays: ThumbOverlays? = null,
    @SerializedName("card_match_preview_url")
    val cardMatchPreviewUrl: String? = null,
    @SerializedName("filter_section")
    val filterSection: Any? = null,
) : DefaultResponse() {
    @Transient
    var convertedData: Data = Data()
}

/**
 * The product table of a category: column names to positions (structureIndex), one row per
 * product (items), the image URL rule with its placeholders, the price rules, the bit masks the
 * rows' BITFLAGS are read with, constants and the price format.
 */
class Data(
    @SerializedName("structure_index")
    val structureIndex: Map<String, Int> = emptyMap(),
    @SerializedName("items")
    val items: List<List<Any?>> = emptyList(),
    @SerializedName("image_url_rules")
    val imageUrlRules: String? = null,
    @SerializedName("image_url_rules_placeholder")
    val imageUrlRulesPlaceholder: Map<String, ImageUrlRulePlaceholder>? = null,
    @SerializedName("ala_prices_rules_placeholder")
    val alaPricesRulesPlaceholder: Map<String, ImageUrlRulePlaceholder> = emptyMap(),
    @SerializedName("bitwise_flags")
    val bitwiseFlags: BitwiseFlags? = null,
    @SerializedName("constants")
    val constants: Map<String, Any?> = emptyMap(),
    @SerializedName("price_format")
    val priceFormat: String? = null,
) {
    var imageUrlRulesPlaceholderWithKeys: Map<String, ImageUrlRulePlaceholderWithKey>? = null
    var alaPricesRulesPlaceholderWithKeys: Map<String, ImageUrlRulePlaceholderWithKey>? = null
}

/** A placeholder of a URL rule, filled from the column at valueIndex (else valueDefaultIndex). */
class ImageUrlRulePlaceholder(
    @SerializedName("value_index")
    val valueIndex: Int? = null,
    @SerializedName("value_default_index")
    val valueDefaultIndex: Int? = null,
    @SerializedName("value_from")
    val valueFrom: String? = null,
)

/** The same placeholder with its columns named. */
data class ImageUrlRulePlaceholderWithKey(
    val valueKey: String,
    val valueDefaultKey: String,
    val valueFrom: String?,
)

/** The masks a product's BITFLAGS are tested against. */
class BitwiseFlags(
    @SerializedName("rewrite_sale_price")
    val rewriteSalePrice: Int? = null,
    @SerializedName("rewrite_free_info")
    val rewriteFreeInfo: Int? = null,
    @SerializedName("is_unlocked")
    val isUnlocked: Int? = null,
)

/** Banners drawn over product thumbnails. */
class ThumbOverlays(
    @SerializedName("sold_out_banner")
    val soldOutBanner: String? = null,
    @SerializedName("ai_sticker_banner")
    val aiStickerBanner: String? = null,
)
