package com.zalrolix.swbusiness.components.categories.screens

import androidx.lifecycle.ViewModel
import com.zalrolix.swbusiness.data.CategoryFilterItem
import com.zalrolix.swbusiness.data.CategoryFilterItemType
import com.zalrolix.swbusiness.data.CategoryFilterOption
import com.zalrolix.swbusiness.data.CategoryFilterViewData
import com.zalrolix.swbusiness.data.ProductItem
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The products of a category page and its filters: [products] is the whole category,
 * [filteredProducts] what the chosen filter options leave of it.
 */
class CategoryProductsViewModel : ViewModel() {

    val products = MutableStateFlow<List<ProductItem>>(emptyList())
    val filteredProducts = MutableStateFlow<List<ProductItem>>(emptyList())

    /** The filter groups shown in the filter sheet, with what is chosen. */
    val filterViewData = MutableStateFlow<CategoryFilterViewData?>(CategoryFilterViewData())

    /** Sets the category's products and filter groups; the products are filtered at once. */
    fun setCategory(items: List<ProductItem>, filters: CategoryFilterViewData) {
        products.value = items
        filterViewData.value = filters
        onFiltersChanged()
    }

    /** Flips the option's chosen state (a price option is chosen whenever its range is narrowed). */
    fun toggleOption(item: CategoryFilterItem, option: CategoryFilterOption) {
        val data = filterViewData.value ?: return
        filterViewData.value = data.copy(items = data.items.map { group ->
            if (group.id != item.id) group else group.copy(options = group.options.map {
                if (it.code == option.code) {
                    if (it.itemType == CategoryFilterItemType.PRICE) {
                        option.copy(selected = option.min != it.range.min || option.max != it.range.max)
                    } else {
                        it.copy(selected = !it.selected)
                    }
                } else it
            })
        })
        onFiltersChanged()
    }

    /**
     * The chosen options by group id: the option codes, or "min-max" (whole units) for a price
     * option. Groups without a chosen option are left out.
     */
    fun appliedFilters(): Map<String, List<String>> {
        val data = filterViewData.value ?: return emptyMap()
        val applied = LinkedHashMap<String, List<String>>()
        for (group in data.items) {
            if (group.type == CategoryFilterItemType.SELECTED) continue
            val chosen = group.options.filter { it.selected }.map {
                if (it.itemType == CategoryFilterItemType.PRICE) "${it.min}-${it.max}" else it.code
            }
            if (chosen.isNotEmpty()) applied[group.id] = chosen
        }
        return applied
    }

    /**
     * Filters the products again. A product stays when, for every group with a chosen option, it
     * matches one of them: a design filter it lists (DESIGN_FILTERS), or a sale price inside the
     * chosen price range (open at the top when the range shows "100+" and its top is chosen).
     */
    fun onFiltersChanged() {
        val data = filterViewData.value
        val groups = data?.items.orEmpty().filter { it.type != CategoryFilterItemType.SELECTED }
        filteredProducts.value = products.value.filter { product ->
            groups.all { group ->
                val chosen = group.options.filter { it.selected }
                chosen.isEmpty() || chosen.any { option -> matches(product, option) }
            }
        }
    }

    private fun matches(product: ProductItem, option: CategoryFilterOption): Boolean {
        if (option.itemType == CategoryFilterItemType.PRICE) {
            val price = product.salePrice / 100.0
            val openTop = option.isMaxOpen && option.max >= option.range.max
            return price >= option.min && (openTop || price <= option.max)
        }
        return product.productFilterStr.contains(option.code)
    }
}
