package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped Delete Account on the Account Page
 */
class AccountPageDeleteAccountTapped : BaseEvent() {
    init {
        eventType = "AccountPage.DeleteAccount.Tapped"
    }
}
