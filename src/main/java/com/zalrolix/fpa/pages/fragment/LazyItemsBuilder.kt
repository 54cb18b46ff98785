package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.lazy.LazyListScope

class LazyItemsBuilder<T : Any>(
    private val items: List<T>,
    private val onItemClick: (T) -> Unit,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    /**
     * Kind 0 fills a LazyRow and other kinds fill a LazyColumn. Only kind 1 supplies a content
     * type, so only its items can reuse compositions by type.
     */
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            // LazyRow content
            0 -> scope.items(items.size, itemContent = LazyItemContent(items, onItemClick, 0))
            // LazyColumn content
            1 -> scope.items(
                items.size,
                contentType = ItemContentType(items, 0),
                itemContent = LazyItemContent(items, onItemClick, 1)
            )
            // LazyColumn content
            else -> scope.items(items.size, itemContent = LazyItemContent(items, onItemClick))
        }
    }
}
