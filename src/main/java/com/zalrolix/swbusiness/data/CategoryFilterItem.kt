package com.zalrolix.swbusiness.data

/** One filter group: its title, how its options show, the options, and whether it is open. */
data class CategoryFilterItem(
    val id: String = "",
    val title: String = "",
    val type: CategoryFilterItemType = CategoryFilterItemType.NORMAL,
    val options: List<CategoryFilterOption> = emptyList(),
    val expanded: Boolean = false
) {
    val isExpanded: Boolean
        get() = expanded
}

/** The group of the options chosen so far (shown as chips with a clear-all). */
fun CategoryFilterItem.isSelectedGroup(): Boolean = type == CategoryFilterItemType.SELECTED
