package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped Edit on the address list
 */
class AddressListEditTap : BaseEvent() {
    init {
        eventType = "AddressList.Edit.Tap"
    }
}
