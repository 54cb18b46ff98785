/*
 * The first time a warning is flagged for an item ID, an ImageResolutionWarningDisplayedEvent for
 * that ID goes to TrackEventManager, and the ID is recorded so later calls for it are skipped.
 */
package com.zalrolix.tracklib

import java.util.concurrent.ConcurrentHashMap

object LowResolutionPhotoTrackHelper {

    /**
     * Nothing here removes entries, so a reported ID stays suppressed for as long as this object
     * lives.
     */
    private val warnedItemIds = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun trackImageResolutionWarning(itemID: String, hasWarning: Boolean) {
        // Calls with hasWarning false neither track nor record, so a later true call for that item
        // still reports.
        if (!hasWarning) {
            return
        }

        // Report the warning only once per item
        if (!warnedItemIds.getOrDefault(itemID, false)) {
            TrackEventManager.trackEvent(ImageResolutionWarningDisplayedEvent(itemID))
            warnedItemIds[itemID] = true
        }
    }
}
