/*
 * Fetches cart prices, flags when the template's item is absent from them, and passes the response
 * to applyUpdate on the main thread; any thrown error goes to showError on the main thread
 * instead.
 */
package com.zalrolix.fpa.viewmodel

import com.zalrolix.ucd.repository.UCDTemplateRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchInitialDataRequest(
    private val viewModel: ShoppingCartViewModel,
    private val cartViewModel: ShoppingCartViewModel,
) {
    suspend fun execute() {
        try {
            val priceResponse = cartViewModel.getPriceRequest()
            // With no loaded template data, itemId is null, so refreshPending ends up false.
            val itemId = UCDTemplateRepository.fullData.value?.ucdConfigurations?.itemId
            val priceIds = priceResponse.items.map { it.itemId }
            // Set when the template's item is not among the cart items.
            cartViewModel.refreshPending = itemId != null && !priceIds.contains(itemId)
            withContext(Dispatchers.Main) {
                viewModel.onSuccess(priceResponse)
            }
        } catch (error: Throwable) {
            withContext(Dispatchers.Main) {
                viewModel.showError(error)
            }
        }
    }
}
