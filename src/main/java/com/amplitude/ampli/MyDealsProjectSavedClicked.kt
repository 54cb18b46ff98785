package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Clicked a saved My Deals project
 *
 * Properties:
 * - ProductName (String): Product Name, only sent when not null
 */
class MyDealsProjectSavedClicked(
    productName: String? = null,
) : BaseEvent() {
    init {
        eventType = "MyDeals.ProjectSaved.Clicked"
        eventProperties = mutableMapOf(
            *(if (productName != null) arrayOf<Pair<String, Any?>>("ProductName" to productName) else emptyArray()),
        )
    }
}
