/*
 * Hands loaded initial cart data, of any type, to the view model's onSuccess.
 */
package com.zalrolix.fpa.viewmodel

import com.zalrolix.fpa.model.ShoppingCartResponse

class FetchInitialDataSuccess(
    private val viewModel: ShoppingCartViewModel,
    private val data: Any
) {
    fun execute() {
        viewModel.onSuccess(data as ShoppingCartResponse)
    }
}
