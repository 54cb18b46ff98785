/*
 * Handles click callbacks from the products-by-category fragment, with one kind each for product
 * taps, looking up a folded overlay by position, expanding or collapsing a filter group, and
 * category pill taps. Each call casts p1 to the type its kind needs. The overlay lookup returns an
 * entry or null; every other kind returns Unit.
 */
package com.zalrolix.swbusiness.components.categories.screens

import com.google.gson.Gson
import com.zalrolix.swbusiness.data.CategoryFilterItem
import com.zalrolix.swbusiness.data.CategoryFilterViewData
import com.zalrolix.swbusiness.data.FoldedOverlayInfo
import com.zalrolix.swbusiness.data.ProductItem
import com.zalrolix.tracklib.SWPillsClicked
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.ucd.model.categorys.CategoryPill

class CategoryClickHandler(
    val fragment: ProductsByCategoryCodeFragmentV2,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val item = p1 as ProductItem
                // A null category code is passed on as an empty string.
                fragment.productClickHandler.invoke(item, fragment.categoryCode ?: "", fragment)
                Unit
            }
            1 -> {
                // A null position returns null at once, before the argument JSON is read.
                val folderId = p1 as Int? ?: return null
                // The JSON is parsed again on every call. A missing argument becomes an empty
                // string, and a null parse result makes the lookup return null.
                val folderedConfig = Gson().fromJson(fragment.arguments?.getString("param_folded_config", "") ?: "", Array<FoldedOverlayInfo>::class.java)?.toList()
                // Returns the first entry whose position equals folderId, or null when none
                // matches.
                folderedConfig?.firstOrNull { it.position == folderId }
            }
            2 -> {
                val filter = p1 as CategoryFilterItem
                // If the current value is null or another type, this cast throws.
                val categoryViewData = fragment.viewModel.filterViewData.value as CategoryFilterViewData
                // Every item with the filter's id flips its expanded flag, so duplicate ids all
                // toggle together. Other items are kept unchanged.
                fragment.viewModel.filterViewData.value = categoryViewData.copy(
                    items = categoryViewData.items.map { item ->
                        if (filter.id == item.id) {
                            item.copy(
                                expanded = !item.expanded,
                            )
                        } else item
                    }
                )
                Unit
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here.
                val categoryPill = p1 as CategoryPill
                fragment.onCategoryPillClicked()
                TrackEventManager.trackEvent(SWPillsClicked(categoryPill.categoryTitle))
                Unit
            }
        }
    }
}
