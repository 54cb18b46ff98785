/*
 * Hands the stored error to showError on whichever thread calls execute.
 */
package com.zalrolix.fpa.viewmodel

class ToggleCartUpsellFailure(
    private val viewModel: ShoppingCartViewModel,
    private val error: Throwable,
) {
    fun execute() {
        viewModel.showError(error)
    }
}
