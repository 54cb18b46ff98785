package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped Cancel in the calendar custom-event dialog
 */
class CalendarsCustomEventDialogCancelTapped : BaseEvent() {
    init {
        eventType = "Calendars.CustomEventDialog.Cancel.Tapped"
    }
}
