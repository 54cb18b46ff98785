package com.zalrolix.tracklib

/**
 * Tracking event recording the number of addresses that could be mapped.
 */
class SmartStreetValidateSuccessEvent(
    val addressCounts: Int
) : Event()
