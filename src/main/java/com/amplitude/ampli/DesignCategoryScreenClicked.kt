package com.amplitude.ampli

import androidx.compose.runtime.internal.StabilityInferred
import com.amplitude.android.events.BaseEvent

/**
 * Clicked Design Category Screen Screen
 *
 * Log event for those who clicked on Design Category Screen.
 *
 * Properties:
 * - categoryId (String): category id
 * - slug (String): slug id
 */
@StabilityInferred(parameters = 0)
class DesignCategoryScreenClicked(
    categoryId: String,
    slug: String,
) : BaseEvent() {
    init {
        eventType = "DesignCategory.Screen.Clicked"
        // Both ids are always sent under these keys, even when empty; neither can be null.
        eventProperties = mutableMapOf(
            "categoryId" to categoryId,
            "slug" to slug,
        )
    }
}
