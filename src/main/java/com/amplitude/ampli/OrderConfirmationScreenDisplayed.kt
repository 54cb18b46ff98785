/*
 * Defines the analytics event typed "OrderConfirmation.Screen.Displayed", carrying no event
 * properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class OrderConfirmationScreenDisplayed : BaseEvent() {
    init {
        eventType = "OrderConfirmation.Screen.Displayed"
    }
}
