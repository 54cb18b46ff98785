/*
 * Draws one filter group as a wrapping grid of option views, with 12 dp gaps both across and down,
 * inside an AnimatedVisibilityScope. Each visible option reports a tap through a lambda that pairs
 * the chosen option with its group before calling onOptionSelected.
 */
package com.zalrolix.swbusiness.components.categories.views

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import com.zalrolix.swbusiness.data.CategoryFilterItem
import com.zalrolix.swbusiness.data.CategoryFilterOption
import com.zalrolix.swbusiness.data.isSelectedGroup

// Options of a filter group laid out in a wrapping row, plus "clear all" for a selected group
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AnimatedVisibilityScope.CategoryFilterItemContent(
    item: CategoryFilterItem,
    onClearAll: () -> Unit,
    onOptionSelected: (CategoryFilterItem, CategoryFilterOption) -> Unit
) {
    FlowRow(
        modifier = Modifier.padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Hidden options emit nothing and take no space in the row.
        item.options.map { option ->
            if (!option.hidden) {
                // Options whose count is zero are still drawn, but at 35% opacity.
                CategoryFilterOptionView(
                    Modifier.alpha(if (option.count == 0) 0.35f else 1.0f),
                    item.type,
                    option,
                    { selected: CategoryFilterOption -> onOptionSelected(item, selected) }
                )
            }
        }
        // A selected group with no options gets no clear-all control.
        if (item.isSelectedGroup() && item.options.isNotEmpty()) {
            ClearAllView(onClearAll)
        }
    }
}
