package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.lazy.LazyListScope

/**
 * The search page's history list: one list item holding the SearchHistory card of [historyItems]
 * (the past queries), a tap passing the query to [onItemClick] and a delete its index to
 * [onItemRemove].
 */
@Suppress("UNCHECKED_CAST")
class SearchHistoryListContent(
    private val historyItems: List<*>,
    private val onItemClick: Function1<*, *>,
    private val onItemRemove: Function1<*, *>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            SearchHistory(
                historyItems.map { it.toString() },
                onItemClick as (String) -> Unit,
                onItemRemove as (Int) -> Unit,
            )
        }
    }
}
