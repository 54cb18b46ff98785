package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Toggled a calendar custom event
 */
class CalendarsCustomEventToggled : BaseEvent() {
    init {
        eventType = "Calendars.CustomEvent.Toggled"
    }
}
