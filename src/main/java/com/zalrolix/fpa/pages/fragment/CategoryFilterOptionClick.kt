/*
 * Sends a filter option click to optionClick, with the item captured at construction and the option passed in.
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
        // The option passed in is forwarded, so a price option keeps the range chosen on its slider.
        optionClick(list, p1)
    }
}
