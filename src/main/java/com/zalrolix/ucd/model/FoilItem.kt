package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * One foil a design can be printed with. Id 0 is the plain (no foil) option; isChecked marks the
 * foil picked in the selector.
 */
data class FoilItem(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("foil_icon")
    val foilIcon: String? = null,
    @SerializedName("is_checked")
    val isChecked: Boolean = false,
)
