/*
 * Process-wide singleton holding the data the collectors fill, plus the collection flags.
 * Collectors create formData lazily, so it stays null until the first one records something.
 */
package com.jalvafen.api.internal.analytics.entities

import com.jalvafen.api.internal.analytics.common.CollectionStatus
import com.jalvafen.api.internal.device.entities.DeviceData

internal object AnalyticsCollectedData {

    var formData: FormData? = null
    var deviceData: DeviceData? = null
    var networkData: NetworkData? = null
    var statusHolder: (() -> Unit)? = null
    var isEnabled = false
    var isPaused = false
    var isInitialized = false
    var sessionId: String? = null
    var lastTimestamp: Long? = 0L
    var collectionStatus = CollectionStatus.NOT_STARTED

}
