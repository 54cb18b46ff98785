package com.jalvafen.api.internal.analytics.entities

/**
 * One battery reading taken for a screen: the battery technology and when it was read.
 */
data class BatteryData(
    val technology: String?,
    val timestamp: Long
)
