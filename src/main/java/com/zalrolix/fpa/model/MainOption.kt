package com.zalrolix.fpa.model

import com.google.gson.annotations.SerializedName

/**
 * One main option line of a cart item (size, frame...); editInvisible hides its edit action.
 */
data class MainOption(
    @SerializedName("option_id")
    val optionId: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("edit_invisible")
    val editInvisible: Boolean = false,
    /** "select_size" for the size line; other lines are the item's upgrades, named by upsellName. */
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("upsell_name")
    val upsellName: String = "",
)
