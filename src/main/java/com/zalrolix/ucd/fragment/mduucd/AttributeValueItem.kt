package com.zalrolix.ucd.fragment.mduucd

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.zalrolix.fpa.composeview.TextSizeCoordinator
import com.pelvobex.lib.network.responses.product.AttributeValue
import com.zalrolix.ucd.fragment.carousel.AttributeValueItem as AttributeValueTile

/**
 * One grid cell of the attribute-value picker: draws the value's tile (carousel's
 * AttributeValueItem) with the shared selection state, the pickable value ids and the shared
 * title size.
 */
class AttributeValueItem(
    val selectedState: MutableState<*>,
    val attributeValue: AttributeValue?,
    val selectedValues: List<String?>,
    val textSizeCoordinator: TextSizeCoordinator,
) : Function3<LazyGridItemScope, Composer, Int, Unit> {

    override fun invoke(p1: LazyGridItemScope, p2: Composer, p3: Int) {
        val content: @Composable LazyGridItemScope.() -> Unit = {
            @Suppress("UNCHECKED_CAST")
            AttributeValueTile(
                selectedState as MutableState<String?>,
                attributeValue,
                selectedValues,
                textSizeCoordinator
            )
        }
        (content as (LazyGridItemScope, Composer, Int) -> Unit).invoke(p1, p2, p3)
    }
}
