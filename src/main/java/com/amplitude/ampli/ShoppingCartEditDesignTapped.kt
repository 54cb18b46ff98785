/*
 * Defines the analytics event typed "ShoppingCart.EditDesign.Tapped", carrying no event
 * properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class ShoppingCartEditDesignTapped : BaseEvent() {
    init {
        eventType = "ShoppingCart.EditDesign.Tapped"
    }
}
