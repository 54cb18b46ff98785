package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped Cancel in the Settings Page delete-account dialog
 */
class SettingsPageDeleteAccountCancelButtonTapped : BaseEvent() {
    init {
        eventType = "SettingsPage.DeleteAccount.CancelButton.Tapped"
    }
}
