package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.manager.FPACartCountManager
import com.zalrolix.swbusiness.components.categories.views.CategoryFilterItemView
import com.zalrolix.swbusiness.data.CategoryFilterItem
import com.zalrolix.swbusiness.data.CategoryFilterOption
import com.zalrolix.swbusiness.data.CategoryFilterViewData
import com.zalrolix.swbusiness.data.ProductItem

/*
 * The pieces the search result page (SearchFragmentKt) is built from: the cart button of its app
 * bar, the paged product grid with its cells, the filter panel over the grid, and the bars above
 * the grid (the filter menu while the panel is closed, the panel's header while it is open). The
 * grid itself is common/view's LoadMoreGrid.
 */

/**
 * The cart button of the search app bar: the cart icon tinted with the colour [tintKey] and the
 * cart's item count as a badge. A tap reports [onNavigationClick] and then [onShopClick].
 */
@Composable
fun CartIcon(tintKey: Int, onNavigationClick: () -> Unit = {}, onShopClick: () -> Unit) {
    val count = FPACartCountManager.count
    IconButton(onClick = {
        onNavigationClick()
        onShopClick()
    }) {
        BadgedBox(badge = {
            if (count > 0) {
                Badge { Text(text = if (count > 99) "99+" else count.toString()) }
            }
        }) {
            Icon(imageVector = Icons.Filled.ShoppingCart, contentDescription = "cart", tint = Color(tintKey))
        }
    }
}

/** Whether any option of any group of [filterData] is chosen. */
fun anyItemSelected(filterData: CategoryFilterViewData): Boolean =
    filterData.items.any { item -> item.options.any { it.isSelected } }

/**
 * One product cell of the search result grid: its picture (square in a grid of two or more
 * columns, wider in a single column), name and price; a tap hands the product to [onProductClick].
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ProductItemComposable(item: ProductItem, columnCount: Int, onProductClick: (ProductItem) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().clickable { onProductClick(item) }) {
        GlideImage(
            model = item.imgUrl,
            contentDescription = item.productName,
            modifier = Modifier.fillMaxWidth().aspectRatio(if (columnCount > 1) 1f else 1.5f),
            contentScale = ContentScale.Fit,
        )
        Text(
            text = item.productName,
            modifier = Modifier.padding(top = 4.dp),
            fontSize = 14.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        val price = item.priceFormat ?: item.productPrice
        if (price.isNotEmpty()) {
            Text(text = price, fontSize = 13.sp, color = MaterialTheme.colorScheme.primary)
        }
        item.retailPriceStr?.let {
            Text(text = it, fontSize = 12.sp, color = Color.Gray)
        }
    }
}

/**
 * The filter panel over the result grid: the filter groups (a tapped title reports
 * [categoryFilterItemTitleClick], a tapped option [categoryFilterClicked]) on a white sheet above a
 * dimmed area; tapping the dimmed area closes the panel and reports [onFilterDismiss].
 */
@Composable
fun FilterAnimatedContent(
    filterData: CategoryFilterViewData,
    filterVisibilityState: MutableState<Boolean>,
    categoryFilterClicked: (CategoryFilterItem, CategoryFilterOption) -> Unit,
    categoryFilterItemTitleClick: (CategoryFilterItem) -> Unit,
    onFilterDismiss: (() -> Unit)?,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f, fill = false).background(Color.White)) {
            items(filterData.items) { item ->
                CategoryFilterItemView(
                    categoryFilterItem = item,
                    categoryFilterItemTitleClick = categoryFilterItemTitleClick,
                    categoryFilterOptionClick = categoryFilterClicked,
                    clearAllClick = {
                        item.options.filter { it.isSelected }.forEach { categoryFilterClicked(item, it) }
                    },
                )
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color(0x66000000))
                .clickable {
                    filterVisibilityState.value = false
                    onFilterDismiss?.invoke()
                },
        )
    }
}

/**
 * The bar above a closed filter panel: "Filter" (opens the panel), the caller's [tools], and,
 * while [showColumnSwitch], a button that switches the grid between one and two columns.
 */
@Composable
fun FilterMenuView(
    tools: List<@Composable () -> Unit>,
    showColumnSwitch: Boolean,
    filterVisibilityState: MutableState<Boolean>,
    columnCountState: MutableState<Int>,
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(onClick = { filterVisibilityState.value = true }) {
            Text(text = "Filter")
        }
        tools.forEach { it() }
        Box(modifier = Modifier.weight(1f))
        if (showColumnSwitch) {
            IconButton(onClick = { columnCountState.value = if (columnCountState.value == 1) 2 else 1 }) {
                Icon(imageVector = Icons.Filled.List, contentDescription = "columns")
            }
        }
    }
}
