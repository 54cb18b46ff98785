/*
 * Holds one suggested design for a product, parsed from JSON with each property bound to its field
 * name through SerializedName, and made Parcelable so it can be passed between Android components.
 */
package com.pelvobex.lib.network.responses.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * optionId and showZeroScore are private, so no code outside the class can read them. The numeric
 * fields and showZeroScore are non-nullable, while the text fields are nullable.
 */
@Parcelize
data class YouMayAlsoLikeDesignsItem(
    @SerializedName("caption") val caption: String?,
    @SerializedName("design_id") val designId: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("option_id") private val optionId: Int?,
    @SerializedName("pc_product_id") val pcProductId: String?,
    @SerializedName("product_id") val b2bProductId: String?,
    @SerializedName("product_type_category") val productTypeCategory: Int,
    @SerializedName("retail_price") val retailPrice: Int,
    @SerializedName("review_count_per_design") val reviewCountPerDesign: Int,
    @SerializedName("sale_price") val salePrice: Int,
    @SerializedName("score_per_design") val scorePerDesign: String?,
    @SerializedName("price_tips") val priceTips: String?,
    @SerializedName("show_zero_score") private val showZeroScore: Boolean,
    @SerializedName("comp_value") val compValue: String?,
) : Parcelable
