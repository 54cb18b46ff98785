package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.lazy.LazyListScope

class LazyItemsBuilder<T : Any>(
    private val items: List<T>,
    private val onItemClick: (T) -> Unit,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    /**
     * Kind 0 fills a LazyRow and other kinds fill a LazyColumn. The rows are ListItemContentLambda
     * in the kind's mode (search suggestion rows when no mode is given).
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            // LazyRow content
            0 -> scope.rows(ListItemContentLambda(items, onItemClick as (Any) -> Unit, 0))
            // LazyColumn content
            1 -> scope.rows(ListItemContentLambda(items, onItemClick as (Any) -> Unit, 1))
            // LazyColumn content
            else -> scope.rows(ListItemContentLambda(items, onItemClick as (Any) -> Unit))
        }
    }

    /** One row per list item, drawn by [row]. */
    private fun LazyListScope.rows(row: ListItemContentLambda) = items(items.size) { row(this, it) }
}
