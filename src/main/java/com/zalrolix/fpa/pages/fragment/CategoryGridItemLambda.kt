/*
 * Supplies the content of each cell of a lazy product grid. For a grid index, it casts that entry
 * of products to ProductItem and renders it with CategoryItemView, passing the shared selectable
 * flag, selection state and click callback unchanged.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.zalrolix.swbusiness.data.ProductItem

// Item content of the CategoryAnimatedContent product grid: one CategoryItemView per index.
class CategoryGridItemLambda(
    private val products: List<*>,
    private val selectable: Boolean,
    private val selectedState: MutableState<*>,
    private val onItemClick: (ProductItem) -> Unit
) : @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The grid index must fall within products. An entry that is not a ProductItem throws
        // ClassCastException here.
        CategoryItemView(products[index] as ProductItem, selectable, selectedState, onItemClick)
    }
}
