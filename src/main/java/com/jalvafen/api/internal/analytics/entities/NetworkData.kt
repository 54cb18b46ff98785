/*
 * Snapshot of network state that also carries a list of soft errors and an elapsed time.
 */
package com.jalvafen.api.internal.analytics.entities

/**
 * No parameter has a default, so every field must be passed when constructing it.
 */
data class NetworkData(
    val ipAddress: String?,
    val isWifiConnected: Boolean,
    val isMobileConnected: Boolean,
    val isProxyActive: Boolean,
    val proxyAddress: String?,
    val proxyPort: Int?,
    val networkType: String?,
    val networkOperator: String?,
    val networkOperatorName: String?,
    val softErrors: List<Any?>,
    val elapsedTime: Long
)
