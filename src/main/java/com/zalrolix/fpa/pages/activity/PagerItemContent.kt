/*
 * Renders one page of the layout pager. It picks this page's template, draws it with DesignView
 * and covers it with an invisible tap target that opens the detail view for this page's layout.
 * Every composition also writes the pager's current layout id into activity.currentLayoutId.
 * Whenever the current page changes, it hands the pager state and layouts to
 * activity.onPageChanged. Nothing is drawn until both the layout and template lists are non-empty.
 */
package com.zalrolix.fpa.pages.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zalrolix.fpa.pages.fragment.DesignView
import com.zalrolix.ucd.model.CanvasLayout
import com.zalrolix.ucd.model.UCDFullData
import kotlin.ranges.coerceIn

@Composable
fun PagerScope.PagerItemContent(
    page: Int,
    pagerState: PagerState,
    activity: SelectPhotoHolderActivity,
    layouts: State<List<CanvasLayout>>,
    templates: State<List<UCDFullData>>,
    maxWidth: Int
) {
    if (layouts.value.isNotEmpty() && templates.value.isNotEmpty()) {
        // Both indexes are clamped to the layout list, so with three layouts page 5 maps to index
        // 2. The page count comes from templates, so the two lists may differ in length.
        val index = page.coerceIn(0, layouts.value.size - 1)
        val currentPageIndex = pagerState.currentPage.coerceIn(0, layouts.value.size - 1)

        // pageMPId belongs to this item's page and togglePageMPId to the pager's current page, so
        // tapping a partly visible neighbour opens the neighbour's layout.
        val pageMPId = layouts.value[index].id
        val togglePageMPId = layouts.value[currentPageIndex].id

        // Every composed page writes here, but each writes the current page's id, so all pages
        // agree.
        activity.currentLayoutId = togglePageMPId

        // Keyed on currentPage, so the callback runs again only when that value changes.
        LaunchedEffect(pagerState.currentPage) {
            activity.onPageChanged(pagerState, layouts)
        }
        // Clamped separately against templates, because the template list sets the page count.
        val actualIndex = page.coerceIn(0, templates.value.size - 1)
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter,
        ) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                DesignView(
                    Modifier,
                    templates.value[actualIndex],
                    activity.designHeightRatio,
                    true,
                    maxWidth
                )
                // Remembered so the same source survives recomposition, and with indication null a
                // tap shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                // Transparent overlay that catches taps on the whole design
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = true,
                            onClick = {
                                activity.navigateToDetail(pageMPId)
                            },
                        )
                )
            }
        }
    }
}
