/*
 * Draws a column holding a vertical grid of four equal columns, with 8 dp between columns, 12 dp
 * between rows and 12 dp of side padding, whose cells come from OptionsGridItems. The grid-content
 * builder is remembered against all ten constructor values, so a new OptionsGridItems is built
 * only when one of those keys differs from the previous composition.
 */
package com.zalrolix.ucd.exp

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalrolix.ucd.model.BusinessPriceListResponse

/**
 * Every field is used twice: once as a remember key and once, unchanged, as an argument to
 * OptionsGridItems.
 */
class OptionsGridContent(
    private val selectedId: Long,
    private val anchorView: View,
    private val priceList: BusinessPriceListResponse,
    private val title: String,
    private val items: List<ItemInfo>,
    private val options: List<UccBundle>,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val content: @Composable () -> Unit,
    private val isPersonalise: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column {
            // Full-row cells in OptionsGridItems ask for maxLineSpan, which is 4 here.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                content = remember(
                    title,
                    selectedId,
                    onDismiss,
                    items,
                    options,
                    anchorView,
                    content,
                    priceList,
                    isPersonalise,
                    onConfirm
                ) {
                    OptionsGridItems(
                        selectedId,
                        anchorView,
                        priceList,
                        title,
                        items,
                        options,
                        onDismiss,
                        onConfirm,
                        content,
                        isPersonalise
                    )
                }
            )
        }
    }
}
