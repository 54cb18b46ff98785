/*
 * Fills a lazy column with one entry per category item. Each entry is drawn by a freshly built
 * CategoryItemLambda that receives every constructor value unchanged plus the entry's index.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

class LazyColumnContentLambda(
    val items: List<CategoryItem>,
    val itemWidth: Float,
    val headerContent: @Composable () -> Unit,
    val itemContent: @Composable () -> Unit,
    val footerContent: @Composable () -> Unit,
    val onItemClick: (CategoryItem) -> Unit,
    val emptyContent: @Composable () -> Unit,
    val onEmptyClick: (CategoryItem) -> Unit,
    val onScrollChanged: (Int) -> Unit,
) {
    operator fun invoke(scope: LazyListScope) {
        // No key is given, so entries are tracked by position. The content type is the index
        // itself, so three items get types 0, 1 and 2 and no two entries share a type. An empty
        // list emits nothing.
        scope.items(
            items.size,
            null,
            { index: Int -> index },
            { index: Int ->
                CategoryItemLambda(
                    items,
                    itemWidth,
                    headerContent,
                    itemContent,
                    footerContent,
                    onItemClick,
                    emptyContent,
                    onEmptyClick,
                    onScrollChanged,
                ).run { invoke(index) }
            },
        )
    }
}
