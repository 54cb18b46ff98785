package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Reports how many addresses could be mapped after validation.
 */
public class SmartStreetValidateSuccess(

    /**
     * Number of address that can be mapped
     */
    mapAddrsCount: Int

) : BaseEvent() {

    init {
        // Unlike the other names here, this one starts lowercase; keep the casing.
        eventType = "smartStreet.validate.success"
        eventProperties = mutableMapOf("mapAddrsCount" to mapAddrsCount)
    }
}
