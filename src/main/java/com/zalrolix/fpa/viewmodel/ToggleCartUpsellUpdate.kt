/*
 * Passes an upselling value, possibly null, straight to applyUpdate on whichever thread calls
 * execute.
 */
package com.zalrolix.fpa.viewmodel

class ToggleCartUpsellUpdate(
    private val viewModel: ShoppingCartViewModel,
    private val upselling: Any?,
) {
    fun execute() {
        viewModel.applyUpdate(upselling)
    }
}
