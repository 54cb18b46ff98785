/*
 * Chooses between filter content and search result content by kind. Every constructor argument is
 * typed Any and cast when used, so each slot means something different for each kind. For kinds 0
 * and 1 the slots are filter data, a boolean state and three callbacks, passed in order to
 * FilterContentView. Otherwise they hold the result list state, the SearchFragment, a
 * LazyGridState, the category view model and the filter state. A mismatched argument shows up only
 * as a ClassCastException at composition.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.zalrolix.fpa.common.view.LoadMoreListModel
import com.zalrolix.fpa.viewmodel.FPACategoryViewModel
import com.zalrolix.swbusiness.data.CategoryFilterViewData

/**
 * kinds 0 and 1 show the filter panel of the category and search result pages;
 * any other kind shows the search result page.
 */
@Suppress("UNCHECKED_CAST")
class FilterAnimatedContentLambda(
    val filterData: Any,
    val selectedCategory: Any,
    val onFilterAction: Any,
    val viewModel: Any,
    val filterState: Any,
    val kind: Int
) : @Composable (Any) -> Unit {
    @Composable
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> FilterContentView(
                filterData as CategoryFilterViewData,
                selectedCategory as MutableState<Boolean>,
                onFilterAction as (Any?, Any?) -> Unit,
                viewModel as (Any?) -> Unit,
                filterState as () -> Unit
            )

            // Kind 1 passes the same arguments in the same order as kind 0.
            1 -> FilterContentView(
                filterData as CategoryFilterViewData,
                selectedCategory as MutableState<Boolean>,
                onFilterAction as (Any?, Any?) -> Unit,
                viewModel as (Any?) -> Unit,
                filterState as () -> Unit
            )

            else -> {
                val resultList = filterData as State<List<CardItemData>>
                val searchFragment = selectedCategory as SearchFragment
                val categoryViewModel = viewModel as FPACategoryViewModel
                val items = resultList.value
                // the model is rebuilt whenever the result list changes and starts with its items
                val loadMoreModel = remember(resultList.value.hashCode()) {
                    // The loader given to the model always returns an empty list.
                    val model = LoadMoreListModel<CardItemData> { emptyList() }
                    // With an empty list the model keeps its initial items and page; otherwise the
                    // items are installed and page advances by one.
                    if (items.isNotEmpty()) {
                        model.items.value = items
                        model.page++
                    }
                    model
                }
                // filterState must be a State whose value is CategoryFilterViewData; a different
                // value type fails this cast.
                val filterViewData = (filterState as State<*>).value as CategoryFilterViewData
                val searchState = searchFragment.viewModel.searchState
                // Each callback wrapper is remembered on its owning view model or fragment, so
                // SearchResultPage gets the same instances until that owner changes.
                SearchResultPage(
                    loadMoreModel,
                    filterViewData,
                    onFilterAction as LazyGridState,
                    remember(categoryViewModel) { CategoryViewModelCallback(categoryViewModel, 7) },
                    remember(categoryViewModel) { CategoryViewModelBiCallback(categoryViewModel, 3) },
                    searchState,
                    remember(searchFragment) { SearchFragmentCallback(searchFragment, 1) },
                    remember(categoryViewModel) { CategoryViewModelAction(categoryViewModel, 4) }
                )
            }
        }
    }
}
