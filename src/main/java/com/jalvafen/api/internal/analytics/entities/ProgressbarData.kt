/*
 * Records a progress-bar interaction with tap begin and end times, initial, current and maximum
 * progress, position, view type and size.
 */
package com.jalvafen.api.internal.analytics.entities

/**
 * minProgress is a nullable String, unlike the Int progress fields, which default to 0.
 */
data class ProgressbarData(
    val progressbarSessionId: String? = null,
    val progressbarTapBeginTimestamp: Long = 0,
    val progressbarTapEndTimestamp: Long = 0,
    val elementId: Int = 0,
    val initialProgress: Int = 0,
    val xCoordinate: String? = null,
    val yCoordinate: String? = null,
    val currentProgress: Int = 0,
    val maxProgress: Int = 0,
    val minProgress: String? = null,
    val viewType: String? = null,
    val height: Int? = null,
    val width: Int? = null
)
