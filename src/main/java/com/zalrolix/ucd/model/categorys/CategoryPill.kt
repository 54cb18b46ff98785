package com.zalrolix.ucd.model.categorys

import com.google.gson.annotations.SerializedName

/**
 * A category the search results can be narrowed to, shown as a pill.
 */
data class CategoryPill(
    @SerializedName("category_title")
    val categoryTitle: String = "",
    @SerializedName("is_selected")
    var isSelected: Boolean = false,
)
