package com.zalrolix.tracklib

/**
 * Tracking event recording the deal shown, when known.
 */
class MyDealsProjectSavedClickedEvent(
    val dealId: String?
) : Event()
