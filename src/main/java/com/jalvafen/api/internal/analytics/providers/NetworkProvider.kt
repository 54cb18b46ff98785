package com.jalvafen.api.internal.analytics.providers

import android.net.NetworkInfo

/**
 * Reads the device's network state for the network collector.
 */
internal interface NetworkProvider {
    fun getActiveNetworkInfo(): NetworkInfo?
    fun getIpAddress(): String?
    fun getNetworkOperator(): String?
    fun getNetworkOperatorName(): String?
    fun getProxyAddress(): String?
    fun getProxyPort(): Int?
    fun isProxyEnabled(): Boolean
}
