package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped Ship To on the address list
 */
class AddressListShipToTap : BaseEvent() {
    init {
        eventType = "AddressList.ShipTo.Tap"
    }
}
