/*
 * Forwards a successful item upsell response unchanged to onApiSuccess.
 */
package com.zalrolix.fpa.viewmodel

internal fun ShoppingCartViewModel.updateItemUpsellSucceeded(response: Any?) {
    onApiSuccess(response)
}
