package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Displayed the low-resolution warning for an image
 *
 * Properties:
 * - image (String): the item whose image got the warning
 */
class ImageResolutionWarningDisplayed(
    image: String,
) : BaseEvent() {
    init {
        eventType = "ImageResolutionWarning.Displayed"
        eventProperties = mutableMapOf(
            "image" to image,
        )
    }
}
