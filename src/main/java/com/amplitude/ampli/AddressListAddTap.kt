package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped Add on the address list
 */
class AddressListAddTap : BaseEvent() {
    init {
        eventType = "AddressList.Add.Tap"
    }
}
