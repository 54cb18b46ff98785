/*
 * Defines the analytics event typed "OrderSummary.Screen.Displayed", carrying no event properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class OrderSummaryScreenDisplayed : BaseEvent() {
    init {
        eventType = "OrderSummary.Screen.Displayed"
    }
}
