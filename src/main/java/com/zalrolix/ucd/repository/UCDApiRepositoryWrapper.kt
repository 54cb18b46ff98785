package com.zalrolix.ucd.repository

import com.zalrolix.common.MDCart

/**
 * What the designer's server calls need to know about the cart they work for.
 */
object UCDApiRepositoryWrapper {

    /** The My Deals cart is in use: it has a cart id, which uploads then send as their cart_id. */
    @JvmStatic
    fun isMdCartEnabled(): Boolean = !MDCart.getInstance().cartId.isNullOrEmpty()
}
