/*
 * Fills the category filter LazyColumn by adding one lazy item for each entry in the view data's
 * list. The content type comes from FilterListLambda in mode 4, and each row comes from
 * FilterListItemContent. The collapse and option callbacks, scroll state, coroutine scope and span
 * size pass through unchanged.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import com.zalrolix.swbusiness.data.CategoryFilterItem
import com.zalrolix.swbusiness.data.CategoryFilterOption
import com.zalrolix.swbusiness.data.CategoryFilterViewData
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the category filter LazyColumn: registers one item per filter category and
 * renders each through [FilterListItemContent].
 */
internal class CategoryFilterLazyListBuilder(
    private val categoryFilterViewData: CategoryFilterViewData,
    private val onCollapse: (CategoryFilterItem) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val spanSize: Float,
    private val optionClick: (CategoryFilterItem, CategoryFilterOption) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // The list is read once per call, so the item count reflects the list at that moment. An
        // empty list adds no items.
        val list = categoryFilterViewData.list
        // items passes each position to both the contentType and itemContent lambdas. Both lambdas
        // get the whole view data, so their lookups by position must stay within list.size.
        lazyListScope.items(
            count = list.size,
            contentType = FilterListLambda(categoryFilterViewData, 4),
            itemContent = FilterListItemContent(
                list = categoryFilterViewData,
                onCollapse = onCollapse,
                coroutineScope = coroutineScope,
                lazyListState = lazyListState,
                spanSize = spanSize,
                optionClick = optionClick
            )
        )
    }
}
