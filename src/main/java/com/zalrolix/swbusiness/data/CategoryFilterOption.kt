package com.zalrolix.swbusiness.data

/**
 * One option of a filter group. A price option (PRICE) holds the price range it can take, the
 * chosen [min]..[max] and the tick labels of its slider; [isMaxOpen] shows the top as "100+".
 */
data class CategoryFilterOption(
    val code: String = "",
    val title: String = "",
    val count: Int = 0,
    val imageUrl: String? = null,
    val colorCode: String = "",
    val itemType: CategoryFilterItemType = CategoryFilterItemType.NORMAL,
    val selected: Boolean = false,
    val range: PriceRange = PriceRange(),
    val min: Int = range.min,
    val max: Int = range.max,
    val ticks: Ticks = Ticks(),
    val isMaxOpen: Boolean = false,
    val hidden: Boolean = false
) {
    data class PriceRange(val min: Int = 0, val max: Int = 0)

    data class Ticks(val min: String? = null, val middle: String? = null, val max: String? = null)

    val isSelected: Boolean
        get() = selected

    val priceRange: PriceRange
        get() = range

    val selectedMin: Int
        get() = min

    val selectedMax: Int
        get() = max
}

/** A price-range option (shown with a slider). */
fun CategoryFilterOption.isPriceOption(): Boolean = itemType == CategoryFilterItemType.PRICE

