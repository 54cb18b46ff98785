/*
 * Changes a cart item's quantity on the FPA server, then updates that item's UCD template with the
 * new quantity and reports success or failure to the owner on the main thread.
 */
package com.zalrolix.fpa.viewmodel

import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.zalrolix.fpa.api.FPAApiException
import com.zalrolix.fpa.api.FPAApiStores
import com.zalrolix.fpa.model.OptionValue
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.updateTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ShoppingCartViewModel.updateCartItemQuantityRequest(
    owner: ShoppingCartViewModel,
    item: ShoppingCartItem,
    quantity: Int
) = try {
    val itemId = item.itemId
    cartData = ApiClient.getService(ApiClient.SourceType.FPA, FPAApiStores::class.java)
        .updateCartItem(
            itemId = itemId,
            payload = OptionValue(quantityKey, quantity.toString()).toString()
        )
    if (!cartData.result) throw FPAApiException(cartData.message)

    // The template update runs for every item, but only after the server accepts the quantity, and
    // any exception it throws still reaches onApiError.
    UCDTemplateRepository.updateTemplate(itemId, updateCartItemQuantityCallback(quantity))
    withContext(Dispatchers.Main) { owner.onSuccess(cartData) }
} catch (t: Throwable) {
    withContext(Dispatchers.Main) { owner.onError(t) }
}
