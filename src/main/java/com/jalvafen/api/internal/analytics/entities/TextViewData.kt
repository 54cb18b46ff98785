/*
 * Records a tap on a text element with its title, view type, initial and current state, positions
 * and size.
 */
package com.jalvafen.api.internal.analytics.entities

/**
 * Both states and all four coordinates are nullable strings, and the tap time and element id
 * default to 0.
 */
data class TextViewData(
    val textSessionId: String? = null,
    val textTitle: String? = null,
    val textTapTimestamp: Long = 0,
    val elementId: Int = 0,
    val viewType: String? = null,
    val initialState: String? = null,
    val currentState: String? = null,
    val xCoordinate: String? = null,
    val yCoordinate: String? = null,
    val screenXCoordinate: String? = null,
    val screenYCoordinate: String? = null,
    val height: Int? = null,
    val width: Int? = null
)
