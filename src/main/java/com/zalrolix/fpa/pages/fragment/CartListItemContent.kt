/*
 * Draws one row of the cart list for a given index, choosing the view from that item's
 * itemViewType. Type 0 is a full cart item, type 1 is an accessory, and type 2 is an upsell strip.
 * Each callback from the constructor is passed through to the child views unchanged.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalrolix.fpa.model.ShoppingCartItem

class CartListItemContent(
    private val items: List<ShoppingCartItem>,
    private val itemPadding: Dp,
    private val onItemClick: (data: ShoppingCartItem, index: Int) -> Unit,
    private val onItemRemove: (data: ShoppingCartItem, index: Int) -> Unit,
    private val onUpsellClick: (upsellingItem: ShoppingCartItem, quantity: Int) -> Unit,
    private val onUpsellDismiss: (data: ShoppingCartItem) -> Unit,
    private val onAccessoryClick: (data: ShoppingCartItem, index: Int) -> Unit,
    private val onAccessoryRemove: (data: ShoppingCartItem) -> Unit,
    private val onQuantityChange: (data: ShoppingCartItem) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must be a valid position in items, or the lookup throws. An itemViewType outside 0
        // to 2 draws nothing for that row.
        when (items[index].itemViewType) {
            // Regular cart item
            0 -> {
                // Horizontal padding comes from itemPadding and vertical padding is fixed at zero,
                // so rows sit flush against each other.
                Box(
                    modifier = Modifier.padding(
                        horizontal = itemPadding,
                        vertical = 0.dp
                    )
                ) {
                    CartItemView(
                        data = items[index],
                        onItemClick = onItemClick,
                        onAccessoryClick = onAccessoryClick,
                        onAccessoryRemove = onAccessoryRemove,
                        onUpsellClick = onUpsellClick,
                        onItemRemove = onItemRemove,
                        onUpsellDismiss = onUpsellDismiss,
                        onQuantityChange = onQuantityChange
                    )
                }
            }

            // Accessory item
            1 -> {
                Box(
                    modifier = Modifier.padding(
                        horizontal = itemPadding,
                        vertical = 0.dp
                    )
                ) {
                    // The accessory view receives only the click and remove callbacks, so upsell
                    // and quantity events never come from these rows.
                    CartItemViewForAccessory(
                        data = items[index],
                        onItemClick = onItemClick,
                        onItemRemove = onItemRemove
                    )
                }
            }

            // Upselling row, shown only when there are upsellings
            2 -> {
                val upsellings = items[index].shoppingCartUpsellings
                // A null or empty upsell list emits nothing, which leaves a row with no content.
                if (!upsellings.isNullOrEmpty()) {
                    // The dismiss callback is wired into the child's onItemRemove slot. Dismissing
                    // an upsell therefore calls onUpsellDismiss and never calls the cart's
                    // item-removal callback.
                    CartItemUpsell(
                        item = items[index],
                        products = upsellings,
                        onUpsellClick = onUpsellClick,
                        onItemRemove = onUpsellDismiss
                    )
                }
            }
        }
    }
}
