package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list

import android.view.View
import com.zalrolix.mydeaslib.series.MTEntity
import com.zalrolix.mydeaslib.series.OnItemClick

/** A series tapped in a category row goes to the category list's listener. */
class OnBindItemClickListener(private val adapter: SeriesPcuCategoryAdapter) : OnItemClick<MTEntity>() {
    override fun onItemClick(view: View, position: Int, item: MTEntity) {
        adapter.listener?.onItemClick(item)
    }
}
