/*
 * Renders the category screen by turning the fragment's view model state into a single
 * CategoryPage call. Four view model flows are collected as lifecycle-aware state, so any new
 * pills, filters, title or products recompose the page. A grid state remembered here is handed
 * both to the pager helper and to CategoryPage, so they share one scroll position. Product clicks
 * take one of two paths: they create an item directly through the view model, or they open the
 * product page through the fragment.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnoro.wrenda.commonlibrary.data.AppDataStore
import com.zalrolix.fpa.manager.UnlockedDesignDismissCache
import com.zalrolix.fpa.model.CreateItemParams
import com.zalrolix.tracklib.DesignCategoryScreenClickedEvent
import com.zalrolix.tracklib.TrackEventManager

class CategoryPageContent(
    private val fragment: CategoryFragment,
    private val hasCategoryFilter: Boolean,
    private val isSearchMode: Boolean,
    private val composeView: ComposeView
) : @Composable (List<*>) -> Unit {
    @Composable
    override fun invoke(it: List<*>) {
        // Each flow is collected only while the lifecycle is at least STARTED, and reading its
        // value below subscribes this composable to recomposition.
        val pills = fragment.viewModel.pills.collectAsStateWithLifecycle()
        val filterDataList = fragment.viewModel.filterData.collectAsStateWithLifecycle()
        val title = fragment.viewModel.title.collectAsStateWithLifecycle()
        val productList = fragment.viewModel.products.collectAsStateWithLifecycle()
        // One instance survives recomposition; passing the same object in two places keeps both
        // consumers on the same scroll position.
        val gridState = rememberLazyGridState()

        CategoryPage(
            productList.value,
            fragment.sectionCategory?.bannerImage,
            title.value,
            pills.value,
            filterDataList.value,
            fragment.viewModel.selectedItem,
            {
                fragment.viewModel.selectPill(it)
            },
            AddressInvalidAlertLambda(fragment, 0),
            androidx.compose.foundation.pager.h(
                fragment,
                hasCategoryFilter,
                composeView,
                gridState
            ),
            {
                // The item is stamped before tracking and branching, so the section key and
                // showPdp set here decide the path below. With no section category the key becomes
                // an empty string and showPdp becomes true.
                it?.sectionKey = fragment.sectionCategory?.sectionKey ?: ""
                it?.showPdp = fragment.sectionCategory?.isDisplayPdp ?: true

                // Tracking fires for every click, even a null item, which sends empty strings for
                // both ids.
                TrackEventManager.track(DesignCategoryScreenClickedEvent(it?.designId ?: "", it?.categoryKey ?: ""))

                it?.let { item ->
                    if (item.unlocked) {
                        val designId = item.designId
                        if (designId.isNotEmpty()) {
                            // Remember the dismissed unlocked design and persist the set once it changes
                            val dismissedIds = UnlockedDesignDismissCache.getDismissedIds()
                            // add returns true only when the id is new, so a repeated tap on the
                            // same design skips the disk write; toSet() stores a copy rather than
                            // the mutable set.
                            if (dismissedIds.add(designId)) {
                                AppDataStore.getInstance()
                                    .putStringSet(dismissedIds.toSet(), "dismissed_unlocked_design_ids")
                            }
                        }
                    }
                }

                // A null item or an item with showPdp true falls to openProduct. For example, a
                // section with isDisplayPdp false sends every non-null click to createItem.
                if (it != null && !it.showPdp) {
                    val params = CreateItemParams(
                        it.designId,
                        previewUrl = it.previewUrl,
                        previewThumbnail = it.thumbnailUrl,
                        sectionKey = it.sectionKey,
                        product = it.productType,
                        designName = it.designName
                    )
                    // Only selected pills with non-null text are kept; a null pills value yields
                    // null, and isNullOrEmpty then leaves the params without a pill list.
                    val pillList = fragment.viewModel.pills.value
                        ?.filter { item -> item.isSelected }
                        ?.mapNotNull { item -> item.categoryText }
                    if (!pillList.isNullOrEmpty()) {
                        params.pillList = pillList
                    }
                    params.isPetPortrait = it.categoryKey == "fpa-pet-portraits"

                    fragment.viewModel.createItem(fragment, params)
                } else {
                    fragment.openProduct(it)
                }
            },
            hasCategoryFilter && !isSearchMode,
            fragment.sectionCategory?.isDisplaySearch ?: false,
            fragment.sectionCategory?.sectionKey != "pet_portraits",
            CategoryFragmentAction(fragment, 0),
            CategoryFragmentAction(fragment, 1),
            CategoryFragmentAction(fragment, 2),
            gridState
        )
    }
}
