package com.jalvafen.api.internal.analytics.entities

/**
 * One screen orientation seen on a form: the Configuration.orientation value and when it was seen.
 */
data class ScreenOrientationData(
    val orientation: Int,
    val timestamp: Long
)
