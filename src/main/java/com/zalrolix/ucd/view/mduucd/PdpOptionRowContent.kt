/*
 * When invoked inside a lazy-list builder, adds one keyed entry per option, each drawn by
 * PdpOptionItemContent with the shared width, spacing, click handler and selection state.
 */
package com.zalrolix.ucd.view.mduucd

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.zalrolix.ucd.view.ViewCallbackDispatcher

class PdpOptionRowContent(
    private val items: List<PdpOptionItem>,
    private val itemWidth: Float,
    private val itemSpacing: Float,
    private val onItemClick: (item: PdpOptionItem) -> Unit,
    private val selectedState: MutableState<String>
) {
    operator fun invoke(scope: LazyListScope) {
        // Keys from the option captions (ViewCallbackDispatcher kind 26) tie each entry's composition state to its option rather than its
        // index, so reordering or changing the list keeps state with the right item.
        val keySelector = ViewCallbackDispatcher(26)
        with(scope) {
            items(
                count = items.size,
                key = { index -> keySelector(items[index]) as Any },
                itemContent = { index ->
                    PdpOptionItemContent(items, itemWidth, itemSpacing, onItemClick, selectedState, index)
                }
            )
        }
    }
}
