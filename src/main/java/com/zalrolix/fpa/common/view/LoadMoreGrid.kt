package com.zalrolix.fpa.common.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A grid over a [LoadMoreListModel]: [columnCount] columns of [itemContent] cells (each given its
 * item and its index), the next page loaded as the last rows come into view, and a spinner row
 * while a page loads. [loadFirstPage] loads the first page when the grid shows an empty model.
 */
@Composable
fun <T> LoadMoreGrid(
    loadFirstPage: Boolean,
    model: LoadMoreListModel<T>,
    columnCount: Int,
    state: LazyGridState,
    modifier: Modifier = Modifier,
    loadMoreThreshold: Int = 5,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(10.dp),
    contentPadding: PaddingValues = PaddingValues(10.dp),
    itemContent: @Composable (T, Int) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val proposeLoadMore = remember { mutableStateOf(true) }
    LaunchedEffect(model) {
        if (loadFirstPage && model.items.value.isEmpty()) {
            model.loadMore()
        }
    }
    LaunchedEffect(state, model) {
        loadMoreGridCollectEffect(state, loadMoreThreshold, model, scope, proposeLoadMore)
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount.coerceAtLeast(1)),
        modifier = modifier.fillMaxSize(),
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
    ) {
        itemsIndexed(model.items.value) { index, item ->
            itemContent(item, index)
        }
        if (model.loading.value) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Box(modifier = Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
