/*
 * Passes a successful delete response to the view model's onDataLoaded; DeleteCartItemRequest
 * calls it on the main dispatcher.
 */
package com.zalrolix.fpa.viewmodel

import com.zalrolix.fpa.model.ShoppingCartResponse

class DeleteCartItemSuccess(
    private val viewModel: ShoppingCartViewModel,
    private val response: ShoppingCartResponse
) {
    fun execute() {
        viewModel.onSuccess(response)
    }
}
