package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Clicked the call to action of the calendar confirm page
 */
class CalendarsConfirmPageCtaClick : BaseEvent() {
    init {
        eventType = "Calendars.ConfirmPage.CtaClick"
    }
}
