/*
 * Defines the analytics event whose type is "MyOrders.Screen.Displayed", with no properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class MyOrdersScreenDisplayed : BaseEvent() {
    init {
        eventType = "MyOrders.Screen.Displayed"
    }
}
