package com.zalrolix.tracklib

/**
 * Tracking event recording the deal shown, when known.
 */
class MyDealsDesignTemplatesPageDisplayedEvent(
    val dealId: String?
) : Event()
