package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped search in photo selection
 *
 * Properties:
 * - keywords (String): the keywords searched for
 * - source (String): Photo source, only sent when not null
 * - workFlow (String): the workflow the photo selection belongs to
 */
class PhotoSelectionSearchTapped(
    keywords: String,
    source: String? = null,
    workFlow: String,
) : BaseEvent() {
    init {
        eventType = "PhotoSelection.Search.Tapped"
        eventProperties = buildMap<String, Any?> {
            put("keywords", keywords)
            source?.let { put("source", it) }
            put("workFlow", workFlow)
        }.toMutableMap()
    }
}
