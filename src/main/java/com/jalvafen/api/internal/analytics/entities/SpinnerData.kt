/*
 * Records a spinner tap and the item then selected, with view and screen coordinates and size.
 */
package com.jalvafen.api.internal.analytics.entities

/**
 * The index and both timestamps default to 0, and coordinates are nullable strings.
 */
data class SpinnerData(
    val spinnerSessionId: String? = null,
    val spinnerTapTimestamp: Long = 0,
    val xCoordinate: String? = null,
    val yCoordinate: String? = null,
    val screenXCoordinate: String? = null,
    val screenYCoordinate: String? = null,
    val selectedItemIndex: Int = 0,
    val selectedItemTimestamp: Long = 0,
    val elementId: Int = 0,
    val height: Int? = null,
    val width: Int? = null
)
