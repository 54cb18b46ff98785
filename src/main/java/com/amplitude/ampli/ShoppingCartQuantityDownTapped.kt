/*
 * Defines the analytics event typed "ShoppingCart.QuantityDown.Tapped", carrying no event
 * properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class ShoppingCartQuantityDownTapped : BaseEvent() {
    init {
        eventType = "ShoppingCart.QuantityDown.Tapped"
    }
}
