/*
 * Renders one lazy-list row for a given index from a shared items list, with mode picking one of
 * three layouts. Filter pills and search suggestions wrap the click in a remembered callback
 * object. Design sections are routed by their scroll style into grid, banner or trending layouts.
 * The items list must hold the element type that matches the mode, because each branch casts its
 * element directly.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.model.NavStructure
import com.zalrolix.fpa.model.SectionCategory
import com.zalrolix.ucd.model.categorys.CategoryPill

/**
 * Item content for lazy lists, chosen by [mode]:
 * 0 shows a filter menu pill, 1 shows a design page section, any other value shows a search suggestion row.
 */
class ListItemContentLambda(
    val items: List<Any>,
    val onItemClick: (Any) -> Unit,
    val mode: Int = 2,
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * Compose calls this once per visible index. Index must be within the items list, since each
     * branch indexes it directly.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Mode defaults to 2, so a list built without a mode shows search suggestion rows.
        when (mode) {
            0 -> {
                // In mode 0 every element must be a CategoryPill, or the cast throws
                // ClassCastException.
                val item = items[index] as CategoryPill
                // The remember key holds the same CallbackLambda instance across recompositions
                // until onItemClick or the pill changes.
                val onClick = remember(onItemClick, item) { CallbackLambda(3, onItemClick, item) }
                FilterMenuItemView(item.categoryTitle, item.isSelected, true, 50.dp) { onClick() }
            }
            // In mode 1 elements must be NavStructure. The section's sectionScrollStyle decides
            // the layout.
            1 -> {
                val item = items[index] as NavStructure
                val style = item.sectionScrollStyle
                // A section whose style matches none of the three checked strings renders nothing.
                if (style == "horizontal_groups") {
                    // A null sectionCategories draws nothing here, since this style has no title
                    // block.
                    item.sectionCategories?.let { categories ->
                        DesignItemView2Column(categories, onItemClick)
                    }
                } else if (style == "horizontal") {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The title block is optional, and its third argument is true only for the
                        // row at index 0. Missing subtitle or description text becomes an empty
                        // string.
                        if (item.showTitle()) {
                            TitleDescriptionView(
                                item.sectionSubTitle ?: "",
                                item.sectionSubDesc ?: "",
                                (index == 0),
                            )
                        }
                        item.sectionCategories?.let { categories ->
                            Column(
                                verticalArrangement = Arrangement.spacedBy(FPAThemeConst.itemSpacing),
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // Banners stack vertically with theme item spacing, one per
                                // category, in list order.
                                for (category in categories) {
                                    DesignItemBannerView(category, onItemClick)
                                }
                            }
                        }
                    }
                } else if (style == "horizontal_trending_products") {
                    // This layout matches the plain horizontal style, but the categories go to the
                    // two-column grid instead of banners.
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        if (item.showTitle()) {
                            TitleDescriptionView(
                                item.sectionSubTitle ?: "",
                                item.sectionSubDesc ?: "",
                                (index == 0),
                            )
                        }
                        item.sectionCategories?.let { categories ->
                            DesignItemView2Column(categories, onItemClick)
                        }
                    }
                }
            }
            else -> {
                // In any other mode every element must be a String, which is used as the row text.
                val item = items[index] as String
                // Keyed on items, index and onItemClick, so scrolling back to a row reuses its
                // ListItemCallback.
                val onClick = remember(onItemClick, items, index) { ListItemCallback(items, index, 1, onItemClick) }
                // The whole full-width row is the click target, with 15dp vertical padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { onClick.invoke() })
                        .padding(vertical = 15.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) lets long suggestions fill the remaining width and wrap instead
                    // of pushing the row wider.
                    Text(
                        text = item,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 10.dp),
                        style = LocalTextStyle.current.copy(
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 14.sp,
                        ),
                    )
                }
            }
        }
    }
}
