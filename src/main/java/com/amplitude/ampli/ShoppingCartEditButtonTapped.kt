/*
 * Defines the analytics event typed "ShoppingCart.EditButton.Tapped", carrying no event
 * properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class ShoppingCartEditButtonTapped : BaseEvent() {
    init {
        eventType = "ShoppingCart.EditButton.Tapped"
    }
}
