/*
 * Runs one of three category-page actions chosen by actionType when invoked. A value of 0 reloads
 * category data for the fragment's section category code. A value of 1 unchecks every sub-item of
 * every filter option and re-applies the filter. Any other value opens the search page for the
 * current section.
 */
package com.zalrolix.fpa.pages.fragment

import com.zalrolix.fpa.pages.activity.SearchPageConfig

/**
 * As a () -> Unit, an instance can serve as a plain callback. The fragment is read only at invoke
 * time, so the current sectionCategory and viewModel are used.
 */
class CategoryFragmentAction(val fragment: CategoryFragment, val actionType: Int) : (() -> Unit) {
    override fun invoke() {
        when (actionType) {
            0 -> {
                fragment.viewModel.loadCategoryData(
                    fragment.sectionCategory?.categoryCode
                )
            }
            1 -> {
                // Clears every selected filter option, then re-applies the filter
                val model = fragment.viewModel
                val viewData = model.filterViewData.value
                // The options and sub-items are rebuilt with copy rather than changed in place,
                // and the new value is assigned to filterViewData before applyFilter is called.
                model.filterViewData.value = viewData.copy(
                    options = viewData.options.map {
                        it.copy(
                            subItems = it.subItems.map {
                                it.copy(isChecked = false)
                            }
                        )
                    }
                )
                model.applyFilter()
            }
            else -> {
                // When sectionCategory is null, the search page opens with an empty category code
                // and section key, and navigateToPdp defaults to true.
                fragment.navigateToNextPage(
                    SearchPageConfig(
                        categoryCode = fragment.sectionCategory?.categoryCode ?: "",
                        sectionKey = fragment.sectionCategory?.sectionKey ?: "",
                        navigateToPdp = fragment.sectionCategory?.isDisplayPdp ?: true,
                    )
                )
            }
        }
    }
}
