/*
 * Deletes one cart item through the view model's repository. The outcome goes to
 * DeleteCartItemSuccess or DeleteCartItemFailure, and both run their execute on the main
 * dispatcher.
 */
package com.zalrolix.fpa.viewmodel

import com.zalrolix.fpa.api.FPAApiException
import com.zalrolix.fpa.model.ShoppingCartItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteCartItemRequest(
    private val viewModel: ShoppingCartViewModel,
    private val model: ShoppingCartViewModel,
    private val item: ShoppingCartItem
) {

    suspend fun execute() {
        try {
            val response = model.repository.deleteItem(item.itemId, item.quantity)
            model.cartData = response
            if (model.cartData.result) {
                val data = model.cartData
                withContext(Dispatchers.Main) {
                    DeleteCartItemSuccess(viewModel, data).execute()
                }
            } else {
                // A false result becomes FPAApiException, so it is handled in the same catch path
                // as thrown errors.
                throw FPAApiException(model.cartData.message)
            }
        } catch (exception: Throwable) {
            withContext(Dispatchers.Main) {
                DeleteCartItemFailure(viewModel, exception).execute()
            }
        }
    }
}
