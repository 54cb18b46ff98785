package com.zalrolix.swbusiness.data

/** The filter groups of a category page. */
data class CategoryFilterViewData(
    val items: List<CategoryFilterItem> = emptyList()
)
