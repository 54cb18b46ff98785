/*
 * Defines the analytics event typed "ShoppingCart.Screen.Displayed", carrying no event properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class ShoppingCartScreenDisplayed : BaseEvent() {
    init {
        eventType = "ShoppingCart.Screen.Displayed"
    }
}
