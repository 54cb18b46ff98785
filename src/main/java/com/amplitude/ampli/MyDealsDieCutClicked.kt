package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Clicked a die cut
 *
 * Properties:
 * - dieCut (String): the die cut chosen
 * - ProductName (String): Product Name, only sent when not null
 */
class MyDealsDieCutClicked(
    dieCut: String,
    productName: String? = null,
) : BaseEvent() {
    init {
        eventType = "MyDeals.DieCut.Clicked"
        eventProperties = mutableMapOf(
            *(if (productName != null) arrayOf<Pair<String, Any?>>("ProductName" to productName) else emptyArray()),
            "dieCut" to dieCut,
        )
    }
}
