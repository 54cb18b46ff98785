package com.zalrolix.tracklib

/**
 * Tracking event recording the quantity chosen and the deal it belongs to.
 */
class MyDealsQuantityClickedEvent(
    val quantity: Int,
    val dealId: String?
) : Event()
