/*
 * Sends a filter option click to optionClick, using the item and option captured at construction.
 */
package com.zalrolix.fpa.pages.fragment

import com.zalrolix.swbusiness.data.CategoryFilterItem
import com.zalrolix.swbusiness.data.CategoryFilterOption

/**
 * Basic lambdas that capture state from the filter surface to forward option interactions.
 * Every [mode] forwards the click the same way.
 */
internal class CategoryFilterOptionClick(
    private val optionClick: (CategoryFilterItem, CategoryFilterOption) -> Unit,
    private val list: CategoryFilterItem,
    private val option: CategoryFilterOption,
    private val mode: Int
) : Function1<CategoryFilterOption, Unit> {
    override fun invoke(p1: CategoryFilterOption) {
        // The p1 argument is ignored. The captured option is forwarded, not the one passed in.
        optionClick(list, option)
    }
}
