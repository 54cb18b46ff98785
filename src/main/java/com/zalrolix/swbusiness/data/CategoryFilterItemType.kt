package com.zalrolix.swbusiness.data

/** How a filter group shows its options (CategoryFilterOptionView). */
enum class CategoryFilterItemType {
    NORMAL,
    COLOR,
    SHAPE,
    ORIENTATION,
    PRICE,
    SORT,
    SELECTED
}
