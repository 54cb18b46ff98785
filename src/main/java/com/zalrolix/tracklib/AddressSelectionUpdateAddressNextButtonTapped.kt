package com.zalrolix.tracklib

/**
 * Tracking event recording the type and id of the address chosen, either may be unknown.
 */
class AddressSelectionUpdateAddressNextButtonTapped(
    val addressType: String?,
    val addressId: String?
) : Event()
