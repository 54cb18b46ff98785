package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Clicked Quantity
 *
 * Properties:
 * - quantity (Int): quantity
 * - ProductName (String): Product Name, only sent when not null
 */
@StabilityInferred(parameters = 0)
class MyDealsQuantityClicked(
    quantity: Int,
    productName: String? = null,
) : BaseEvent() {
    init {
        eventType = "MyDeals.Quantity.Clicked"
        // ProductName is spread in only when non-null, so a null name omits the key instead of
        // sending null.
        eventProperties = mutableMapOf(
            *(if (productName != null) arrayOf<Pair<String, Any?>>("ProductName" to productName) else emptyArray()),
            "quantity" to quantity,
        )
    }
}
