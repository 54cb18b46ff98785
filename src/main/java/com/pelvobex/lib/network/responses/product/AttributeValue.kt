package com.pelvobex.lib.network.responses.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One value of a product attribute (a size, a colour, a paper ...). attrId names the attribute it
 * belongs to and valueId the value within it; "attrId_valueId" is the value's selection key. A
 * value whose inputType is "Color" is drawn as a swatch of its hex color.
 */
@Parcelize
data class AttributeValue(
    @SerializedName("id") val id: String?,
    @SerializedName("attr_id") val attrId: String?,
    @SerializedName("value_id") val valueId: String,
    @SerializedName("code") val code: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("caption") val caption: String?,
    @SerializedName("input_type") val inputType: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("preview_url") val previewUrl: String?,
) : Parcelable
