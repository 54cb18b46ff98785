package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped Ship To on the manage-address screen
 */
class AddressManageShipToTap : BaseEvent() {
    init {
        eventType = "AddressManage.ShipTo.Tap"
    }
}
