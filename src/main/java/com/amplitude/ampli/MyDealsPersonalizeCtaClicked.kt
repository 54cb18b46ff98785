package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Clicked the My Deals personalize call to action
 *
 * Properties:
 * - ProductName (String): Product Name, only sent when not null
 */
class MyDealsPersonalizeCtaClicked(
    productName: String? = null,
) : BaseEvent() {
    init {
        eventType = "MyDeals.PersonalizeCta.Clicked"
        eventProperties = mutableMapOf(
            *(if (productName != null) arrayOf<Pair<String, Any?>>("ProductName" to productName) else emptyArray()),
        )
    }
}
