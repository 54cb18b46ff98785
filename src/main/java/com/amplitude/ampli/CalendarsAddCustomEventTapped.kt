package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped Add Custom Event on a calendar
 */
class CalendarsAddCustomEventTapped : BaseEvent() {
    init {
        eventType = "Calendars.AddCustomEvent.Tapped"
    }
}
