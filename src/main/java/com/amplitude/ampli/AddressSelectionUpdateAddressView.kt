package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Viewed the update-address screen of address selection
 */
class AddressSelectionUpdateAddressView : BaseEvent() {
    init {
        eventType = "AddressSelection.UpdateAddress.View"
    }
}
