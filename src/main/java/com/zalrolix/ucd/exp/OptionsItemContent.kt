/*
 * Renders the full-width bottom cell of the options grid by handing items, price list, personalise
 * flag, selected id and confirm callback to BottomContent in that order.
 */
package com.zalrolix.ucd.exp

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.zalrolix.ucd.model.BusinessPriceListResponse

class OptionsItemContent(
    private val items: List<ItemInfo>,
    private val priceList: BusinessPriceListResponse,
    private val isPersonalise: Boolean,
    private val selectedId: Long,
    private val onConfirm: () -> Unit,
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        BottomContent(
            items,
            priceList,
            isPersonalise,
            selectedId,
            onConfirm
        )
    }

}
