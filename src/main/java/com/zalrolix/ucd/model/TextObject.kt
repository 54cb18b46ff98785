package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

data class TextObject(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("sub_template_id")
    val subTemplateId: Int? = null,
    @SerializedName("ucd_item_id")
    val ucdItemId: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("x")
    val x: Double? = null,
    @SerializedName("y")
    val y: Double? = null,
    @SerializedName("w")
    val w: Double? = null,
    @SerializedName("h")
    val h: Double? = null,
    /** 1 when the text runs over several lines. */
    @SerializedName("is_multiple")
    val isMultiple: Int? = null,
) {
    /** Set once the text's colour has been picked from the background under it. */
    @Transient
    var hasDetectedColor: Boolean = false
}
