/*
 * Renders one row of a lazy filter list from CategoryFilterViewData, packaged as a Function4 so it
 * can be handed to a lazy list as item content. The row reads filters[itemIndex] and shows a
 * header. Tapping the header reports the filter through onFilterSelected and then scrolls the list
 * to that row. When the item is expanded, the row also shows CategoryFilterRowContent. The
 * composable lambda is built once in a field, and invoke forwards the item scope, index, composer
 * and change flags to it.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalrolix.photoart.R
import com.zalrolix.swbusiness.data.CategoryFilterItem
import com.zalrolix.swbusiness.data.CategoryFilterViewData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The constructor values are captured by the content lambda, and itemSpacing and onSubItemAction
 * are passed unchanged to CategoryFilterRowContent for expanded rows.
 */
class FilterListItemContent(
    val filterData: CategoryFilterViewData,
    val onFilterSelected: (Any?) -> Unit,
    val coroutineScope: CoroutineScope,
    val listState: LazyListState,
    val itemSpacing: Float,
    val onSubItemAction: (CategoryFilterItem, CategoryFilterViewData) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    // Row of the filter list: a clickable header with a rotating arrow and expandable sub items.
    private val content: @Composable LazyItemScope.(Int) -> Unit = content@{ itemIndex ->
        val filterItem = filterData.filters[itemIndex]
        // A hidden filter emits nothing, so its index stays in the list but its slot has no
        // visible content.
        if (filterItem.isHidden) {
            return@content
        }
        // The arrow angle animates to 270 degrees when collapsed and 90 when expanded, so the
        // right-pointing chevron turns to face up or down.
        val rotationDegrees by animateFloatAsState(
            targetValue = if (filterItem.isExpanded) 90f else 270.0f,
            label = "rotate arrow"
        )

        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = {
                        onFilterSelected(filterItem)
                        coroutineScope.launch {
                            // This runs in the passed scope because animateScrollToItem suspends
                            // and the click handler cannot, so the scroll starts only after
                            // onFilterSelected has returned.
                            listState.animateScrollToItem(itemIndex)
                        }
                    })
                    .padding(10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    filterItem.title,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )

                Icon(
                    painter = painterResource(R.drawable.swb_ic_chevron_right_black_48dp),
                    contentDescription = "",
                    modifier = Modifier
                        .size(24.dp)
                        .graphicsLayer {
                            // The animated value is read inside the graphicsLayer block, so each
                            // frame only redraws the icon and does not recompose the row.
                            rotationZ = rotationDegrees
                        },
                )
            }

            // The same isExpanded flag drives both the arrow angle and this animated sub-item
            // area, which keeps the two in step.
            AnimatedVisibility(filterItem.isExpanded) {
                CategoryFilterRowContent(filterItem, itemSpacing, onSubItemAction)
            }
            // A divider follows every row except the last index. For example, with 5 filters, rows
            // 0 to 3 get a divider and row 4 does not.
            if (itemIndex != filterData.filters.size - 1) {
                HorizontalDivider()
            }
        }
    }

    /**
     * A composable extension lambda also takes the composer and change flags as trailing
     * parameters when it runs, so it can be called as a four-argument function.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        itemIndex: Int,
        composer: Composer,
        changed: Int
    ) {
        (content as (LazyItemScope, Int, Composer, Int) -> Unit)(scope, itemIndex, composer, changed)
    }
}
