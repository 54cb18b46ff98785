/*
 * Fills a lazy grid in three parts: a full-width header, one cell per entry in items, and a
 * full-width bottom section. The header gets title, selectedId and onDismiss; each cell gets its
 * item with the options, anchor view and content; the bottom section gets items, priceList,
 * isPersonalise, selectedId and onConfirm.
 */
package com.zalrolix.ucd.exp

import android.view.View
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import com.zalrolix.ucd.model.BusinessPriceListResponse

class OptionsGridItems(
    private val selectedId: Long,
    private val anchorView: View,
    private val priceList: BusinessPriceListResponse,
    private val title: String,
    private val items: List<ItemInfo>,
    private val options: List<UccBundle>,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val content: @Composable () -> Unit,
    private val isPersonalise: Boolean,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Spanning maxLineSpan puts the header alone on the first row.
        scope.item(
            span = { GridItemSpan(maxLineSpan) },
            content = OptionsHeaderContent(title, selectedId, onDismiss)
        )

        // Items fill cells left to right; an empty list adds no cells, and the header and bottom
        // section are still added.
        scope.items(items) { item ->
            multipleOptionsItemContent(
                item = item,
                options = options,
                anchorView = anchorView,
                content = content,
            )
        }

        scope.item(
            span = { GridItemSpan(maxLineSpan) },
            content = OptionsItemContent(
                items = items,
                priceList = priceList,
                isPersonalise = isPersonalise,
                selectedId = selectedId,
                onConfirm = onConfirm,
            )
        )
    }
}
