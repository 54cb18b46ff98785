/*
 * Turns off one upselling on a cart item through the repository, stores the response in
 * cartViewModel.data, updates the template, then passes the data to applyUpdate on the main
 * thread; any throwable ends at showError there.
 */
package com.zalrolix.fpa.viewmodel

import com.zalrolix.fpa.api.FPAApiException
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.ucd.model.Upselling
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.updateTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveUpsellRequest(
    private val viewModel: ShoppingCartViewModel,
    private val cartViewModel: ShoppingCartViewModel,
    private val item: ShoppingCartItem,
    private val upsellId: String,
) {
    suspend fun execute() {
        try {
            cartViewModel.cartData = cartViewModel.repository.updateUpsellings(
                item.itemId,
                listOf(Upselling(upsellId, false))
            )
            // A response whose result is false becomes an exception, so the template update and
            // applyUpdate are skipped, though data still holds that response.
            if (!cartViewModel.cartData.result) {
                throw FPAApiException(cartViewModel.cartData.message)
            }
            UCDTemplateRepository.updateTemplate(
                item.itemId,
                RemoveUpsellCallback(upsellId)
            )
            withContext(Dispatchers.Main) {
                viewModel.onSuccess(cartViewModel.cartData)
            }
        } catch (error: Throwable) {
            withContext(Dispatchers.Main) {
                viewModel.showError(error)
            }
        }
    }
}
