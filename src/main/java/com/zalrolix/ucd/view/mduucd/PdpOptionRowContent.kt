/*
 * When invoked inside a lazy-list builder, adds one keyed entry per option, each drawn by
 * PdpOptionItemContent with the shared width, spacing, click handler and selection state.
 */
package com.zalrolix.ucd.view.mduucd

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.zalrolix.ucd.view.OptionItemKey

class PdpOptionRowContent(
    private val items: List<OptionItem>,
    private val itemWidth: Float,
    private val itemSpacing: Float,
    private val onItemClick: (item: OptionItem) -> Unit,
    private val selectedState: MutableState<String>
) {
    operator fun invoke(scope: LazyListScope) {
        // Keys from OptionItemKey tie each entry's composition state to its option rather than its
        // index, so reordering or changing the list keeps state with the right item.
        val keySelector = OptionItemKey(26)
        with(scope) {
            items(
                count = items.size,
                key = { index -> keySelector(items[index]) },
                itemContent = { index ->
                    PdpOptionItemContent(items, itemWidth, itemSpacing, onItemClick, selectedState, index)
                }
            )
        }
    }
}
