package com.zalrolix.fpa.viewmodel

import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.model.ShoppingCartUpselling

/** The upgrade of a cart row whose details the cart shows (null in the cart's state when none). */
data class UpsellModuleData(
    val item: ShoppingCartItem,
    val upselling: ShoppingCartUpselling,
)
