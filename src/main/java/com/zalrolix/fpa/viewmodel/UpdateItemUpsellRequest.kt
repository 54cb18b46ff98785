/*
 * Sends one item upgrade's new state (on or off, with its colour) to the FPA server, then reports
 * the priced cart or the failure on the main thread.
 */
package com.zalrolix.fpa.viewmodel

import com.zalrolix.fpa.api.FPAApiException
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.model.ShoppingCartUpselling
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ShoppingCartViewModel.updateItemUpsellRequest(
    item: ShoppingCartItem,
    upselling: ShoppingCartUpselling
) = try {
    cartData = repository.updateUpsellings(item.itemId, listOf(convertToUpselling(upselling)))
    if (!cartData.result) throw FPAApiException(cartData.message)
    withContext(Dispatchers.Main) { updateItemUpsellSucceeded(cartData) }
} catch (t: Throwable) {
    withContext(Dispatchers.Main) { updateItemUpsellFailed(t) }
}
