/*
 * Keeps a LoginTracker per registered Context and records login outcomes, creating the shared form
 * data first if it is missing.
 */
package com.jalvafen.api.internal.analytics.managers

import android.content.Context
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.analytics.trackers.LoginTracker
import com.jalvafen.api.internal.utils.SdkLog
import java.util.WeakHashMap

internal object AnalyticsLoginManager {
    
    /**
     * A WeakHashMap holds each Context key weakly, so a tracker goes away once its context is no
     * longer referenced elsewhere.
     */
    private val trackers: MutableMap<Context, LoginTracker> = WeakHashMap()
    
    @JvmStatic
    fun registerContext(context: Context) {
        // getOrPut keeps the existing tracker when a context registers again.
        trackers.getOrPut(context) { LoginTracker() }
    }
    
    @JvmStatic
    fun trackLoginEvent(context: Context, loginStatus: Boolean) {
        // Any exception is logged and swallowed, so callers never see a failed login record.
        try {
            // Ensure form data is initialized
            if (AnalyticsCollectedData.formData == null) {
                AnalyticsCollectedData.formData = FormData()
            }
            
            // Track the login event
            val tracker = trackers.getOrPut(context) { LoginTracker() }
            LoginTracker.trackLogin(loginStatus)
            
        } catch (e: Exception) {
            SdkLog.recordExceptionMessage(e, "AnalyticsLoginManager", "trackLoginEvent exception")
        }
    }
}
