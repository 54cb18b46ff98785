package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Displayed the My Deals design templates page
 *
 * Properties:
 * - ProductName (String): Product Name, only sent when not null
 */
class MyDealsDesignTemplatesPageDisplayed(
    productName: String? = null,
) : BaseEvent() {
    init {
        eventType = "MyDeals.DesignTemplatesPage.Displayed"
        eventProperties = mutableMapOf(
            *(if (productName != null) arrayOf<Pair<String, Any?>>("ProductName" to productName) else emptyArray()),
        )
    }
}
