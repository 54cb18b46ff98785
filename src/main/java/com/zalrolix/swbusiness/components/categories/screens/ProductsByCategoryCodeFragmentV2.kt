package com.zalrolix.swbusiness.components.categories.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zalrolix.swbusiness.SwbBaseFragment
import com.zalrolix.swbusiness.components.categories.views.CategoryFilterView
import com.zalrolix.swbusiness.data.ProductItem

/**
 * The products of one category (the "param_category_code" argument) in a two-column grid, with a
 * filter sheet over it. A tap on a product goes to [productClickHandler] with the category code.
 */
class ProductsByCategoryCodeFragmentV2 : SwbBaseFragment() {

    /** Told of a product tap: the product, the category code ("" when none) and this fragment. */
    var productClickHandler: (ProductItem, String, Fragment) -> Unit = { _, _, _ -> }

    val categoryCode: String?
        get() = arguments?.getString(PARAM_CATEGORY_CODE)

    lateinit var viewModel: CategoryProductsViewModel

    /** Whether the filter sheet is shown. */
    private val filterShown = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[CategoryProductsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            setContent { CategoryContent() }
        }
    }

    /** A category pill was tapped: the filter sheet closes, so the new category shows. */
    fun onCategoryPillClicked() {
        filterShown.value = false
    }

    @Composable
    private fun CategoryContent() {
        val products by viewModel.filteredProducts.collectAsState()
        val filterData by viewModel.filterViewData.collectAsState()
        val gridState = rememberLazyGridState()
        val scope = rememberCoroutineScope()
        val applied = remember { filterShown }
        val onItemClick = remember { CategoryClickHandler(this@ProductsByCategoryCodeFragmentV2, 0) }
        val onTitleClick = remember { CategoryClickHandler(this@ProductsByCategoryCodeFragmentV2, 2) }
        Box(Modifier.fillMaxSize()) {
            Column(Modifier.fillMaxSize()) {
                TextButton(onClick = { applied.value = true }) { Text("Filter") }
                LazyVerticalGrid(columns = GridCells.Fixed(2), state = gridState, modifier = Modifier.fillMaxSize()) {
                    items(products) { item ->
                        Column(Modifier.fillMaxWidth().padding(8.dp).clickable { onItemClick(item) }) {
                            Text(item.productName)
                            Text(item.productPrice)
                        }
                    }
                }
            }
            val data = filterData
            if (applied.value && data != null) {
                CategoryFilterView(
                    categoryFilterViewData = data,
                    categoryFilterItemTitleClick = { onTitleClick(it) },
                    categoryFilterOptionClick = { item, option -> viewModel.toggleOption(item, option) },
                    onCompleteClick = { FilterApplyAction(scope, this@ProductsByCategoryCodeFragmentV2, applied, gridState).invoke() },
                    onClearAllClick = { FilterApplyAction(this@ProductsByCategoryCodeFragmentV2, scope, applied, gridState).invoke() },
                    onDismiss = { applied.value = false }
                )
            }
        }
    }

    companion object {
        const val PARAM_CATEGORY_CODE = "param_category_code"
    }
}
