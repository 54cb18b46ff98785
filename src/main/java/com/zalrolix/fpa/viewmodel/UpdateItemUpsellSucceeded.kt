/*
 * Forwards a successful item upsell response unchanged to onApiSuccess.
 */
package com.zalrolix.fpa.viewmodel

import com.zalrolix.fpa.model.ShoppingCartResponse

internal fun ShoppingCartViewModel.updateItemUpsellSucceeded(response: Any?) {
    onSuccess(response as ShoppingCartResponse)
}
