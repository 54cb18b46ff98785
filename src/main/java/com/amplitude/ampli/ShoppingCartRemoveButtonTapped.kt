/*
 * Defines the analytics event typed "ShoppingCart.RemoveButton.Tapped", carrying no event
 * properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class ShoppingCartRemoveButtonTapped : BaseEvent() {
    init {
        eventType = "ShoppingCart.RemoveButton.Tapped"
    }
}
