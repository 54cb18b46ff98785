/*
 * Hands loaded initial cart data, of any type, to the view model's onDataLoaded.
 */
package com.zalrolix.fpa.viewmodel

class FetchInitialDataSuccess(
    private val viewModel: ShoppingCartViewModel,
    private val data: Any
) {
    fun execute() {
        viewModel.onDataLoaded(data)
    }
}
