package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped Continue in the Settings Page delete-account dialog
 */
class SettingsPageDeleteAccountContinueButtonTapped : BaseEvent() {
    init {
        eventType = "SettingsPage.DeleteAccount.ContinueButton.Tapped"
    }
}
