package com.zalrolix.tracklib

/**
 * Tracking event recording the die cut chosen and the deal it belongs to.
 */
class MyDealsDieCutClickedEvent(
    val dieCut: String,
    val dealId: String?
) : Event()
