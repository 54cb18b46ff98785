/*
 * Lays out one category filter's options in a FlowRow that serves as AnimatedVisibility content
 * and ignores the scope it is given. A collapsed NORMAL filter stacks one option per row with no
 * vertical gap and no bottom padding. Other types wrap freely with 8 dp or caller-given spacing.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalrolix.swbusiness.data.CategoryFilterItem
import com.zalrolix.swbusiness.data.CategoryFilterItemType

class CategoryFilterRowContent(
    private val item: CategoryFilterItem,
    private val spacing: Dp,
    private val content: @Composable () -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        val item = this.item
        FlowRow(
            modifier = Modifier.padding(
                10.dp,
                0.dp,
                10.dp,
                if (item.type == CategoryFilterItemType.NORMAL && !item.isExpanded) 0.dp else 10.dp
            ),
            verticalArrangement = Arrangement.spacedBy(
                when (item.type.ordinal) {
                    // Ordinals follow the declaration order of CategoryFilterItemType, so
                    // reordering that enum changes which branch each type takes.
                    0 -> if (item.isExpanded) 8.dp else 0.dp
                    2 -> spacing
                    else -> 8.dp
                }
            ),
            horizontalArrangement = Arrangement.spacedBy(if (item.type == CategoryFilterItemType.COLOR) spacing else 8.dp),
            maxItemsInEachRow = if (item.type == CategoryFilterItemType.NORMAL && !item.isExpanded) 1 else Int.MAX_VALUE,
            content = FilterOptionsContent(0, item, content)
        )
    }
}
