/*
 * Defines the analytics event typed "ShoppingCart.ChangeButton.Tapped", carrying no event
 * properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class ShoppingCartChangeButtonTapped : BaseEvent() {
    init {
        eventType = "ShoppingCart.ChangeButton.Tapped"
    }
}
