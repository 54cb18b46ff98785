/*
 * Holds the SDK's context and data collector manager, and its static setters store three endpoint
 * URLs in the shared JalvafenSdkConfig, logging each new value first.
 */
package com.jalvafen.api.internal

import android.content.Context
import com.jalvafen.api.internal.common.config.JalvafenSdkConfig
import com.jalvafen.api.internal.device.managers.DataCollectorManager
import com.jalvafen.api.internal.utils.SdkLog

class JalvafenSdkManager {

    /**
     * Both lateinit fields must be assigned before they are read, or the read throws
     * UninitializedPropertyAccessException; the completion handler reads the collector manager's
     * session id.
     */
    internal lateinit var context: Context
    internal lateinit var dataCollectorManager: DataCollectorManager

    companion object {
        @JvmStatic
        fun setAnalyticsCollectorUrl(analyticsCollectorUrl: String?) {
            // A null URL is logged as the text "null" and stored as null.
            val message = String.format("Setting Analytics Collector URL to %s.", analyticsCollectorUrl)
            SdkLog.log("JalvafenSdkManager", message)
            JalvafenSdkConfig.analyticsCollectorUrl = analyticsCollectorUrl
        }

        @JvmStatic
        fun setDataCollectorUrl(dataCollectorUrl: String?) {
            val message = String.format("Setting Data Collector URL to %s.", dataCollectorUrl)
            SdkLog.log("JalvafenSdkManager", message)
            JalvafenSdkConfig.dataCollectorUrl = dataCollectorUrl
        }

        @JvmStatic
        fun setBaseUrl(baseUrl: String?) {
            SdkLog.log("JalvafenSdkManager", String.format("Setting Base URL to %s.", baseUrl))
            JalvafenSdkConfig.baseUrl = baseUrl
        }
    }
}
