package com.zalrolix.fpa.model

import com.google.gson.annotations.SerializedName

/**
 * A design of a category page: what it is made from (design, product), its pictures and whether
 * it opens its product page or goes straight to the designer. The page stamps sectionKey and
 * showPdp from its section before it acts on a tap.
 */
data class CategoryDesign(
    @SerializedName("design_id")
    val designId: String = "",
    @SerializedName("design_name")
    val designName: String? = null,
    @SerializedName("category_key")
    val categoryKey: String? = null,
    @SerializedName("preview_url")
    val previewUrl: String? = null,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String? = null,
    @SerializedName("product_type")
    val productType: String? = null,
    /** A design the customer unlocked. */
    @SerializedName("unlocked")
    val unlocked: Boolean = false,
    @SerializedName("show_pdp")
    var showPdp: Boolean = true,
    @SerializedName("section_key")
    var sectionKey: String? = null,
)
