/*
 * Builds a BaseEvent whose event type and single integer property are both set once, in the
 * constructor's init block.
 */
package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Clicked Set Prison Map Addresses
 *
 * Properties:
 * - mapAddrsCount (Int): count
 */
@StabilityInferred(parameters = 0)
class FacilityRestrictionSetPrisonMapAddresses(
    mapAddrsCount: Int,
) : BaseEvent() {
    init {
        eventType = "FacilityRestriction.SetPrisonMapAddresses"
        // The count is stored as an Int, unlike the String properties of most sibling events.
        eventProperties = mutableMapOf(
            "mapAddrsCount" to mapAddrsCount,
        )
    }
}
