/*
 * Sends a cart-level upsell toggle to the FPA cart endpoint. If the item has a custom upsell key,
 * it then updates that item's UCD template. The outcome is reported to the owner on the main
 * thread.
 */
package com.zalrolix.fpa.viewmodel

import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.zalrolix.fpa.api.FPAApiException
import com.zalrolix.fpa.api.FPAApiStores
import com.zalrolix.fpa.model.CartUpsellingParams
import com.zalrolix.fpa.model.ShoppingCartUpselling
import com.zalrolix.ucd.model.Upselling
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.updateTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ShoppingCartViewModel.toggleCartUpsellRequest(
    owner: ShoppingCartViewModel,
    upselling: ShoppingCartUpselling,
    isFree: Boolean
) = try {
    // The response is stored in the receiver's data property before it is checked, so data holds
    // the latest response even when result is false.
    cartData = ApiClient.getService(ApiClient.SourceType.FPA, FPAApiStores::class.java)
        .updateCart(
            "shoppingcart",
            CartUpsellingParams(listOf(Upselling(upselling.upsellName, isFree))).toString()
        )
    // A false result becomes an exception so the catch below sends the server message to
    // onApiError.
    if (!cartData.result) throw FPAApiException(cartData.message)

    // Only items with a custom upsell configuration need their template updated
    upselling.itemId.takeIf { !it.isNullOrEmpty() && !upselling.customConfigUpsellKey.isNullOrEmpty() }
        ?.let { UCDTemplateRepository.updateTemplate(it, toggleCartUpsellCallback(isFree, upselling)) }
    withContext(Dispatchers.Main) { owner.onSuccess(cartData) }
} catch (t: Throwable) {
    withContext(Dispatchers.Main) { owner.onError(t) }
}
