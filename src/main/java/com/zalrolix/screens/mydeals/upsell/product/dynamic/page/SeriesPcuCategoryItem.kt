package com.zalrolix.screens.mydeals.upsell.product.dynamic.page

/**
 * One category of the series PCU list: its [title], how it is shown ([displayType] 1: in the
 * carousel page) and the series items it holds (each shown as a row of its own list).
 */
data class SeriesPcuCategoryItem(
    val title: String = "",
    val displayType: Int = 0,
    val items: List<Any?> = emptyList(),
)
