package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Address validation failed
 */
class SmartStreetValidateError : BaseEvent() {
    init {
        eventType = "smartStreet.validate.error"
    }
}
