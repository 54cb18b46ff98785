package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Clicked the 18-month option on the calendar PDP
 */
class CalendarsPdp18MonthClick : BaseEvent() {
    init {
        eventType = "Calendars.Pdp.18Month.Click"
    }
}
