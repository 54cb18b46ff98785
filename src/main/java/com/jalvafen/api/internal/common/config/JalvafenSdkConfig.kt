/*
 * Holds the SDK's process-wide settings as mutable fields of one singleton object, so every reader
 * shares the same values and any write changes them for all callers. @JvmField makes each a plain
 * static field for Java callers, with no getter or setter in between. The shared cache is a
 * Hashtable, whose methods are synchronized and which throws on null keys or values even though
 * its type parameters are nullable.
 */
package com.jalvafen.api.internal.common.config

import com.jalvafen.api.internal.device.common.LocationConfig
import java.util.Hashtable

/**
 * Jalvafen SDK centralized configuration.
 * Stores global settings.
 */
object JalvafenSdkConfig {
    @JvmField
    var sessionId: String? = null

    @JvmField
    var merchantId: String? = null

    /**
     * Volatile, so a write from one thread is seen by others without further locking; starts
     * false.
     */
    @JvmField
    @Volatile
    var initialized: Boolean = false

    @JvmField
    var debugEnabled = false

    @JvmField
    var loggingEnabled: Boolean = false

    @JvmField
    var baseUrl: String? = null

    @JvmField
    var userAgent: String? = null

    /**
     * Nullable even though it starts at 0, so readers must handle null.
     */
    @JvmField
    var configVersion: Int? = 0

    @JvmField
    var sensorsEnabled: Boolean = true

    @JvmField
    var wifiEnabled: Boolean = true

    /*
     * ENVIRONMENT AND COLLECTOR URLS
     */
    @JvmField
    var environment: Int = 0

    @JvmField
    var analyticsCollectorUrl: String? = null

    @JvmField
    var dataCollectorUrl: String? = null

    /*
     * ANALYTICS COLLECTION: the master switch and one per category
     */
    @JvmField
    var collectAnalytics: Boolean = false

    @JvmField
    var collectAnalyticsEvents: Boolean = false

    @JvmField
    var collectAnalyticsSessions: Boolean = false

    @JvmField
    var collectAnalyticsDevice: Boolean = false

    /*
     * LOCATION COLLECTION
     */
    @JvmField
    var locationConfig: LocationConfig? = LocationConfig.COLLECT
    /* LOCAL CACHE */

    @JvmField
    val sharedCache: Hashtable<Any?, Any?> = Hashtable()
}
