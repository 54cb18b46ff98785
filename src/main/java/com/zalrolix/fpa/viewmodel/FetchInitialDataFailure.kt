/*
 * Reports a failed initial data load to the view model through onError.
 */
package com.zalrolix.fpa.viewmodel

class FetchInitialDataFailure(
    private val viewModel: ShoppingCartViewModel,
    private val error: Throwable
) {
    fun execute() {
        viewModel.onError(error)
    }
}
