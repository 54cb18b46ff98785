package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped Continue in the Account Page delete-account dialog
 */
class AccountPageDeleteAccountContinueButtonTapped : BaseEvent() {
    init {
        eventType = "AccountPage.DeleteAccount.ContinueButton.Tapped"
    }
}
