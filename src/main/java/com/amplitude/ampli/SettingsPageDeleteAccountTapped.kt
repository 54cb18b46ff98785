package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped Delete Account on the Settings Page
 */
class SettingsPageDeleteAccountTapped : BaseEvent() {
    init {
        eventType = "SettingsPage.DeleteAccount.Tapped"
    }
}
