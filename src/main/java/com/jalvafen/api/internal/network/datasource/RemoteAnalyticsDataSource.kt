/*
 * Declares a single operation that takes an analytics payload string and returns nothing.
 */
package com.jalvafen.api.internal.network.datasource

interface RemoteAnalyticsDataSource {
    fun sendAnalytics(payload: String)
}
