package com.zalrolix.screens.mydeals.upsell.sku

/** One row of the sku_info table: a sku key and the JSON of that sku. */
data class SkuEntity(
    val skuKey: String,
    val skuJson: String,
)
