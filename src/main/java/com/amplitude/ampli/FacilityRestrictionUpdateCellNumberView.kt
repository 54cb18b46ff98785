package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Viewed the update-cell-number screen
 */
class FacilityRestrictionUpdateCellNumberView : BaseEvent() {
    init {
        eventType = "FacilityRestriction.UpdateCellNumber.View"
    }
}
