/*
 * Applies or resets the category filters when called with no arguments. Both paths clear the
 * applied flag, scroll the product grid back to the top in a coroutine and send a filters-applied
 * tracking event. The reset path first clears every option and collapses every filter group, then
 * tells the view model that the filters changed.
 */
package com.zalrolix.swbusiness.components.categories.screens

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import com.zalrolix.swbusiness.data.CategoryFilterViewData
import com.zalrolix.tracklib.SWFiltersApplied
import com.zalrolix.tracklib.TrackEventManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class FilterApplyAction private constructor(
    val kind: Int,
    val fragment: ProductsByCategoryCodeFragmentV2,
    val scope: CoroutineScope,
    val applied: MutableState<Boolean>,
    val grid: LazyGridState
) : Function0<Any?> {

    // resets all filters before applying
    public constructor(
        fragment: ProductsByCategoryCodeFragmentV2,
        scope: CoroutineScope,
        applied: MutableState<Boolean>,
        grid: LazyGridState
    ) : this(1, fragment, scope, applied, grid)

    // applies the current filters
    public constructor(
        scope: CoroutineScope,
        fragment: ProductsByCategoryCodeFragmentV2,
        applied: MutableState<Boolean>,
        grid: LazyGridState
    ) : this(0, fragment, scope, applied, grid)

    public override fun invoke(): Any? {
        when (kind) {
            0 -> {
                applied.value = false
                val fg = fragment
                // scroll the product grid back to the top
                scope.launch { grid.scrollToItem(0) }
                TrackEventManager.trackEvent(SWFiltersApplied(fg.viewModel.appliedFilters()))
            }
            else -> {
                val fv = fragment.viewModel.filterViewData
                val cr = fv.value as CategoryFilterViewData
                // Every option is deselected and its min and max are reset to its range bounds.
                // For a range of 10 to 500, the option becomes min 10, max 500, unselected. Every
                // item is also collapsed. If the value is null or another type, the cast throws
                // first.
                fv.value = cr.copy(items = cr.items.map { item -> item.copy(options = item.options.map { it.copy(selected = false, min = it.range.min, max = it.range.max) }, expanded = false) })
                // Called after the reset is stored, so the view model sees the cleared options.
                fragment.viewModel.onFiltersChanged()
                applied.value = false
                // scroll the product grid back to the top
                scope.launch { grid.scrollToItem(0) }
                // appliedFilters is read after the reset, so it reports the state with no options
                // selected.
                TrackEventManager.trackEvent(SWFiltersApplied(fragment.viewModel.appliedFilters()))
            }
        }
        return Unit
    }
}
