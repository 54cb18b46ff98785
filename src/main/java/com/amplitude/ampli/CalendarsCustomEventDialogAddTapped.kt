package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped Add in the calendar custom-event dialog
 */
class CalendarsCustomEventDialogAddTapped : BaseEvent() {
    init {
        eventType = "Calendars.CustomEventDialog.Add.Tapped"
    }
}
