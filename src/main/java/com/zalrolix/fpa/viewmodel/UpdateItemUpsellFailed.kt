/*
 * Forwards an item upsell failure unchanged to onApiError.
 */
package com.zalrolix.fpa.viewmodel

internal fun ShoppingCartViewModel.updateItemUpsellFailed(error: Throwable) {
    onError(error)
}
