/*
 * Renders one cell of a lazy list: each call looks up the item at the given index and draws it in
 * a box of fixed width.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.zalrolix.fpa.model.SectionCategory

class DesignItemLambda(
    val itemWidth: Dp,
    val items: List<SectionCategory>,
    val onItemClick: (SectionCategory) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        Box(
            modifier = Modifier.width(itemWidth),
        ) {
            // The index must lie within the bounds of items, otherwise the lookup throws.
            DesignItemView(
                data = items[index],
                onSelect = { onItemClick(it as SectionCategory) },
            )
        }
    }
}
