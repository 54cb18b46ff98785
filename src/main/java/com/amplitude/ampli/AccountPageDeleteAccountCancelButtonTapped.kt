package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped Cancel in the Account Page delete-account dialog
 */
class AccountPageDeleteAccountCancelButtonTapped : BaseEvent() {
    init {
        eventType = "AccountPage.DeleteAccount.CancelButton.Tapped"
    }
}
