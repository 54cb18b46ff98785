/*
 * Passes an upselling value, possibly null, straight to onSuccess on whichever thread calls
 * execute.
 */
package com.zalrolix.fpa.viewmodel

import com.zalrolix.fpa.model.ShoppingCartResponse

class ToggleCartUpsellUpdate(
    private val viewModel: ShoppingCartViewModel,
    private val upselling: Any?,
) {
    fun execute() {
        viewModel.onSuccess(upselling as ShoppingCartResponse)
    }
}
