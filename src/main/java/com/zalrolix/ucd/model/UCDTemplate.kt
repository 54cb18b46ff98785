package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

data class UCDTemplate(
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("section_key")
    val sectionKey: String? = null,
    @SerializedName("save_times")
    val saveTimes: Int? = null,
    @SerializedName("is_in_cart")
    val isInCart: Boolean? = null,
    @SerializedName("sub_templates")
    val subTemplates: List<UCDSubTemplate>? = null,
)
