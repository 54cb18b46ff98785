package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * A photo upload failed
 *
 * Properties:
 * - photoId (String): the photo that failed, only sent when not null
 * - reason (String): why it failed, only sent when not null
 * - isNetworkConnected (Boolean): whether the device had a connection, only sent when not null
 */
class FailedAlert(
    photoId: String?,
    reason: String?,
    isNetworkConnected: Boolean?,
) : BaseEvent() {
    init {
        eventType = "Failed.Alert"
        eventProperties = buildMap<String, Any?> {
            photoId?.let { put("photoId", it) }
            reason?.let { put("reason", it) }
            isNetworkConnected?.let { put("isNetworkConnected", it) }
        }.toMutableMap()
    }
}
