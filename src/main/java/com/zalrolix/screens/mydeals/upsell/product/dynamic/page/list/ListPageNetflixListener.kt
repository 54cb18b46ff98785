package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list

import com.zalrolix.mydeaslib.series.MTEntity

/** Told of the series tapped in a category row of the "netflix" list page. */
interface ListPageNetflixListener {
    fun onItemClick(item: MTEntity)
}
