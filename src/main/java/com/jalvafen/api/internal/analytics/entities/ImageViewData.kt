/*
 * Records one tap on an image element with its description, element id, view type, position and
 * size.
 */
package com.jalvafen.api.internal.analytics.entities

/**
 * Coordinates are nullable strings, while the tap time and element id default to 0.
 */
data class ImageViewData(
    val imageViewSessionId: String? = null,
    val imageViewTapTimestamp: Long = 0,
    val imageViewDescription: String? = null,
    val elementId: Int = 0,
    val viewType: String? = null,
    val xCoordinate: String? = null,
    val yCoordinate: String? = null,
    val screenXCoordinate: String? = null,
    val screenYCoordinate: String? = null,
    val height: Int? = null,
    val width: Int? = null
)
