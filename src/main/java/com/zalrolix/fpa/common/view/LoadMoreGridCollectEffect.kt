/*
 * Watches the index of the last visible grid item and passes each new value to a collector that
 * decides whether to fetch the next page. A load is launched only while proposeLoadMore is true.
 * The flag is set to true whenever the last visible index falls outside the threshold window.
 */
package com.zalrolix.fpa.common.view

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.math.max

/** Collect loading more. */
internal suspend fun loadMoreGridCollectEffect(
    state: LazyGridState,
    loadMoreThreshold: Int,
    model: LoadMoreListModel<*>,
    scope: CoroutineScope,
    proposeLoadMore: MutableState<Boolean>
) {
    // snapshotFlow emits only when the value changes. The value is null when no item is visible.
    snapshotFlow { state.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
        .collect(
            LoadMoreGridCollector(loadMoreThreshold, model, scope, proposeLoadMore)
        )
}

private class LoadMoreGridCollector(
    private val loadMoreThreshold: Int,
    private val model: LoadMoreListModel<*>,
    private val scope: CoroutineScope,
    private val proposeLoadMore: MutableState<Boolean>
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        if (value != null && model.items.value.isNotEmpty()) {
            // Rounds the item count down to a multiple of 4. For example, 22 items gives 20.
            val nearLoadMoreIndex = model.items.value.count() - model.items.value.count() % 4
            // With 22 items and threshold 5, this is max(15, 17) = 17, so a last visible index of
            // 17 or more counts as near the end.
            val contains = value >= max(nearLoadMoreIndex - loadMoreThreshold, model.items.value.count() - loadMoreThreshold)
            if (contains && !model.loading.value && model.hasMore) {
                if (proposeLoadMore.value) {
                    // The load is launched in scope so that emit returns without waiting for it.
                    scope.launch {
                        model.loadMore()
                    }
                }
            } else if (!contains) {
                proposeLoadMore.value = true
            }
        }
    }
}
