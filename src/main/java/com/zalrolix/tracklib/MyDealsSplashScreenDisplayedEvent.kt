package com.zalrolix.tracklib

/**
 * Tracking event recording the deal shown, when known.
 */
class MyDealsSplashScreenDisplayedEvent(
    val dealId: String?
) : Event()
