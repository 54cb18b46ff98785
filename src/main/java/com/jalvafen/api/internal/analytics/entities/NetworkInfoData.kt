/*
 * Network state fields without the soft errors and elapsed time that NetworkData carries.
 */
package com.jalvafen.api.internal.analytics.entities

/**
 * Every parameter has a default, so NetworkInfoData() yields null strings and false flags.
 */
data class NetworkInfoData(
    val ipAddress: String? = null,
    val isWifiConnected: Boolean = false,
    val isMobileConnected: Boolean = false,
    val isProxyActive: Boolean = false,
    val proxyAddress: String? = null,
    val proxyPort: Int? = null,
    val networkType: String? = null,
    val networkOperator: String? = null,
    val networkOperatorName: String? = null
)
