package com.pelvobex.lib.network.responses.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One selectable attribute of a product (size, colour ...) with the values the shopper picks from. */
@Parcelize
data class ProductAttribute(
    @SerializedName("id") val id: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("input_type") val inputType: String?,
    @SerializedName("values") val values: List<AttributeValue?>?,
) : Parcelable
