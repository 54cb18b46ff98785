package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped Next on the update-address screen of address selection
 *
 * Properties:
 * - addressType (String): type of the address chosen, only sent when not null
 * - addressId (String): id of the address chosen, only sent when not null
 */
class AddressSelectionUpdateAddressNextButtonTapped(
    addressType: String?,
    addressId: String?,
) : BaseEvent() {
    init {
        eventType = "AddressSelection.UpdateAddress.NextButton.Tapped"
        eventProperties = buildMap<String, Any?> {
            addressType?.let { put("addressType", it) }
            addressId?.let { put("addressId", it) }
        }.toMutableMap()
    }
}
