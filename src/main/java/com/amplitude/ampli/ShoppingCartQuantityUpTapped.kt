/*
 * Defines the analytics event typed "ShoppingCart.QuantityUp.Tapped", carrying no event
 * properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class ShoppingCartQuantityUpTapped : BaseEvent() {
    init {
        eventType = "ShoppingCart.QuantityUp.Tapped"
    }
}
