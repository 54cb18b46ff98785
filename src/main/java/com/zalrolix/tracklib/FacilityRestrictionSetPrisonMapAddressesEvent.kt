package com.zalrolix.tracklib

/**
 * Tracking event recording the number of addresses that could be mapped.
 */
class FacilityRestrictionSetPrisonMapAddressesEvent(
    val addressType: Int
) : Event()
