package com.zalrolix.fpa.model

/**
 * How to go on after an item is added to the cart: to a friend's address, skipping the address
 * step, or to the cart opened from a given source.
 */
data class AfterAddItemParams(
    val isSendFriend: Boolean = false,
    val skipAddress: Boolean = false,
    val isFromProductPage: Boolean = false,
    val cartId: String? = null,
    val from: String? = null,
)
