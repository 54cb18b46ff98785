package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Displayed the My Deals splash screen
 *
 * Properties:
 * - ProductName (String): Product Name, only sent when not null
 */
class MyDealsSplashScreenDisplayed(
    productName: String? = null,
) : BaseEvent() {
    init {
        eventType = "MyDeals.SplashScreen.Displayed"
        eventProperties = mutableMapOf(
            *(if (productName != null) arrayOf<Pair<String, Any?>>("ProductName" to productName) else emptyArray()),
        )
    }
}
