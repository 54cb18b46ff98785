/*
 * Exposes a static entry point that stores merchant, session, environment and analytics settings
 * in the shared JalvafenSdkConfig and then starts a collection run for a session.
 * collectForSession reads those settings, so the setters must be called before it. It records the
 * context and a new DataCollectorManager on the held JalvafenSdkManager, validates the session and
 * merchant IDs, and picks the collector URLs for the environment. It then queues a
 * SessionCollectionTask whose result reaches the caller's callbacks through
 * LaunchCollectCompletionHandler. trackLoginEvent reads the context that collectForSession stored.
 */
package com.jalvafen.api

import android.content.Context
import android.content.Intent
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.google.android.gms.security.ProviderInstaller
import com.jalvafen.api.internal.JalvafenSdkManager
import com.jalvafen.api.internal.LaunchCollectCompletionHandler
import com.jalvafen.api.internal.analytics.common.CollectionStatus
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.managers.AnalyticsCollectorManagerImpl
import com.jalvafen.api.internal.analytics.managers.AnalyticsLoginManager
import com.jalvafen.api.internal.common.JalvafenSdkError
import com.jalvafen.api.internal.common.config.JalvafenSdkConfig
import com.jalvafen.api.internal.device.common.LocationConfig
import com.jalvafen.api.internal.device.managers.DataCollectorManager
import com.jalvafen.api.internal.device.managers.SessionCollectionTask
import com.jalvafen.api.internal.utils.SdkLog
import com.jalvafen.api.internal.utils.Utils
import java.util.Locale
import kotlin.jvm.JvmStatic

object JalvafenSDK {
    /**
     * Holds the context and data collector manager that collectForSession sets; trackLoginEvent
     * reads the context from here.
     */
    @VisibleForTesting
    private var jalvafenSdkManager = JalvafenSdkManager()
    const val REQUEST_PERMISSION_LOCATION = 1234

    /**
     * These match the first two branches of the environment switch in collectForSession; any value
     * other than these and 999999 counts as invalid there.
     */
    const val ENVIRONMENT_TEST = 1
    const val ENVIRONMENT_PRODUCTION = 2

    @JvmStatic
    fun setDebuggable(isDebuggable: Boolean) {
        JalvafenSdkConfig.debugEnabled = isDebuggable
    }

    @JvmStatic
    fun setMerchantId(merchantId: String) {
        JalvafenSdkConfig.merchantId = merchantId
    }

    @JvmStatic
    fun getMerchantId(): String? {
        return JalvafenSdkConfig.merchantId
    }

    @JvmStatic
    fun setSessionId(sessionId: String) {
        JalvafenSdkConfig.sessionId = sessionId
    }

    @JvmStatic
    fun getSessionId(): String? {
        return JalvafenSdkConfig.sessionId
    }

    @JvmStatic
    fun setEnvironment(environment: Int) {
        JalvafenSdkConfig.environment = environment
    }

    @JvmStatic
    fun setCollectAnalytics(enabled: Boolean) {
        // All four analytics flags are set together, so one call turns every analytics kind on or
        // off.
        JalvafenSdkConfig.collectAnalytics = enabled
        JalvafenSdkConfig.collectAnalyticsEvents = enabled
        JalvafenSdkConfig.collectAnalyticsSessions = enabled
        JalvafenSdkConfig.collectAnalyticsDevice = enabled
    }

    @JvmStatic
    fun getCollectionStatus(): String {
        // Reports the shared status that collectForSession sets to FAILED or IN_PROGRESS.
        return AnalyticsCollectedData.collectionStatus.toString()
    }

    @JvmStatic
    fun trackLoginEvent(track: Boolean) {
        // Only collectForSession sets this context, so before the first run the call is just
        // logged and does nothing.
        val context = jalvafenSdkManager.context
        if (context != null) {
            AnalyticsLoginManager.trackLoginEvent(context, track)
            return
        }
        SdkLog.log("trackLoginEvent called but context is null. Ensure launchCollect was called first.")
    }

    @JvmStatic
    fun setBatteryCollection(enabled: Boolean) {
    }

    @JvmStatic
    fun collectForSession(context: Context,
                          onCompletion: (String) -> Unit,
                          onFailure: (String?, JalvafenSdkError) -> Unit) {
        val manager = jalvafenSdkManager
        manager.context = context
        // The outcome of the security provider update is not used here
        ProviderInstaller.installIfNeededAsync(context, object : ProviderInstaller.ProviderInstallListener {
            override fun onProviderInstalled() {}

            override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {}
        })
        // Each run replaces the previous data collector manager on the shared manager.
        manager.dataCollectorManager = DataCollectorManager(context)
        if (JalvafenSdkConfig.collectAnalytics) {
            // The instance is not kept and is only constructed when collectAnalytics is on.
            AnalyticsCollectorManagerImpl(context)
        }
        SdkLog.log("Data Collector initialized")
        val currentSessionId = JalvafenSdkConfig.sessionId
        // A missing or empty ID is replaced with a generated one and stored in config, so
        // getSessionId afterwards returns the generated value.
        if (currentSessionId == null || currentSessionId.length == 0) {
            JalvafenSdkConfig.sessionId = Utils.generateSessionId()
            SdkLog.log("Session ID is null or empty; Creating a new one")
        }
        // Runs after generation, so both supplied and generated IDs must be 1 to 36 characters
        // from the class; "abc-123" passes, while "abc 123" fails on the space and ends the run
        // with INVALID_SESSION.
        if (!Regex("^[A-Za-z0-9-_]{1,36}$").matches(JalvafenSdkConfig.sessionId!!)) {
            AnalyticsCollectedData.collectionStatus = CollectionStatus.FAILED
            onFailure(JalvafenSdkConfig.sessionId, JalvafenSdkError.INVALID_SESSION)
            SdkLog.log("Session ID invalid; Calling onFailure()")
            return
        }
        val merchantId = JalvafenSdkConfig.merchantId
        // The merchant ID must be exactly 6 or 15 digits: "123456" passes, "12345" or "1234567"
        // fall through to the INVALID_MERCHANT_ID failure at the end.
        if (merchantId != null && merchantId.length != 0 &&
            Regex("(^\\d{6}$)|(^\\d{15}$)").matches(JalvafenSdkConfig.merchantId!!)) {
            // A result of 0 is PackageManager.PERMISSION_GRANTED; only fine location permission
            // enables collection.
            val locationConfig = if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                LocationConfig.COLLECT
            } else {
                LocationConfig.SKIP
            }
            if (locationConfig == LocationConfig.COLLECT) {
                SdkLog.debug("JalvafenSdkManager", "Location collection enabled.")
            } else {
                SdkLog.debug("JalvafenSdkManager", "Skipping location collection.")
            }
            JalvafenSdkConfig.locationConfig = locationConfig
            when (val environment = JalvafenSdkConfig.environment) {
                1 -> {
                    SdkLog.debug("JalvafenSdkManager", "Setting Environment to Test")
                    JalvafenSdkManager.setDataCollectorUrl("https://test.collector.example/m.html")
                    JalvafenSdkManager.setBaseUrl("https://test.collector.example")
                    JalvafenSdkConfig.environment = environment
                }
                2 -> {
                    SdkLog.debug("JalvafenSdkManager", "Setting Environment to Production")
                    JalvafenSdkManager.setDataCollectorUrl("https://prod.collector.example/m.html")
                    JalvafenSdkManager.setBaseUrl("https://prod.collector.example")
                    JalvafenSdkConfig.environment = environment
                }
                999999 -> {
                    SdkLog.debug("JalvafenSdkManager", "Setting Environment to QA")
                    JalvafenSdkManager.setDataCollectorUrl("https://qa.collector.example/m.html")
                    JalvafenSdkManager.setBaseUrl("https://qa.collector.example")
                    JalvafenSdkConfig.environment = environment
                }
                else -> {
                    // An unknown environment stores 0 and clears both URLs, but the run still goes
                    // on to queue collection.
                    SdkLog.debug("JalvafenSdkManager", "Invalid Environment")
                    JalvafenSdkConfig.environment = 0
                    JalvafenSdkManager.setDataCollectorUrl(null)
                    JalvafenSdkManager.setBaseUrl(null)
                }
            }
            // Status is set before queuing, so it already reads IN_PROGRESS while the task waits.
            AnalyticsCollectedData.collectionStatus = CollectionStatus.IN_PROGRESS
            val dataCollectorManager = manager.dataCollectorManager
            val sessionId = JalvafenSdkConfig.sessionId
            // A null error means success. Every outcome goes through the launch completion
            // handler (which enables app-level collection on success) to onCompletion or onFailure
            // with the session ID used.
            val completionHandler = LaunchCollectCompletionHandler(manager, context,
                { onCompletion(it ?: "") }, { id, error -> onFailure(id, error ?: JalvafenSdkError.RUNTIME_FAILURE) })
            // Adapts the task's single callback: a null error routes to onSuccess, anything else
            // to onFailure, both with the session ID the task reports.
            val collectCallback: (String, JalvafenSdkError?) -> Unit = { collectedSessionId, error ->
                if (error == null) {
                    completionHandler.onSuccess(collectedSessionId)
                } else {
                    completionHandler.onFailure(collectedSessionId, error)
                }
            }
            // Without a context on the data collector manager, the run fails with CONTEXT_NOT_SET
            // instead of being queued.
            if (dataCollectorManager.context != null) {
                SdkLog.info("DataCollectorManager",
                    String.format(Locale.US, "(%s) Adding to queue", sessionId), null)
                // The executor runs the task, so the callbacks come from that task rather than
                // directly from this method.
                dataCollectorManager.executor.execute(SessionCollectionTask(dataCollectorManager, sessionId, collectCallback))
                return
            }
            // The session ID is non-null here because it was generated if missing and then
            // validated above.
            DataCollectorManager.failCollection(collectCallback, sessionId!!, JalvafenSdkError.CONTEXT_NOT_SET)
            return
        }
        // Reached whenever the merchant ID is null, empty or fails the digit pattern, even though
        // the log mentions only null or empty.
        AnalyticsCollectedData.collectionStatus = CollectionStatus.FAILED
        onFailure(JalvafenSdkConfig.sessionId, JalvafenSdkError.INVALID_MERCHANT_ID)
        SdkLog.log("Merchant ID is null or empty; Calling onFailure()")
    }

    @JvmStatic
    fun config(): Config {
        // Each call returns a fresh instance; nothing is cached.
        return ConfigImpl()
    }

    /**
     * Adds no members of its own, so it only has what Config provides.
     */
    class ConfigImpl : Config
}
