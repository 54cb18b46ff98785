/*
 * Reports a failed cart item delete to the view model through onError.
 */
package com.zalrolix.fpa.viewmodel

class DeleteCartItemFailure(private val viewModel: ShoppingCartViewModel, private val error: Throwable) {
    fun execute() {
        viewModel.onError(error)
    }
}
