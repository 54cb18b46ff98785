package com.zalrolix.tracklib

/**
 * Tracking event recording the deal shown, when known.
 */
class MyDealsPersonalizeCtaClickedEvent(
    val dealId: String?
) : Event()
