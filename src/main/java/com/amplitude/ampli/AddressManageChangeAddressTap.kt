package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped Change Address on the manage-address screen
 */
class AddressManageChangeAddressTap : BaseEvent() {
    init {
        eventType = "AddressManage.ChangeAddress.Tap"
    }
}
