package com.zalrolix.fpa.model

/**
 * One size option of the select-size page: its option id, size and name labels, price (HTML), the
 * images of its carousel and an optional badge icon.
 */
data class SelectInfo(
    val optionId: String? = null,
    val size: String? = null,
    val name: String? = null,
    val priceDesc: String? = null,
    val images: List<Images> = emptyList(),
    val icon: String? = null,
)
