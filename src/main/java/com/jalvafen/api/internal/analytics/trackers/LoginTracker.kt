/*
 * Records each login attempt as a LoginSession appended to the shared form data, but only while
 * sensors or analytics collection is enabled. Form data and its session list are created on first
 * use. Any exception is logged and never reaches the caller.
 */
package com.jalvafen.api.internal.analytics.trackers

import com.jalvafen.api.internal.analytics.collectors.BaseCollector
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.common.config.JalvafenSdkConfig
import com.jalvafen.api.internal.network.models.session.LoginSession
import com.jalvafen.api.internal.utils.SdkLog
import com.jalvafen.api.internal.utils.Utils

class LoginTracker : BaseCollector {
    companion object {
        /**
         * Static so Java callers can invoke LoginTracker.trackLogin(success) without an instance.
         */
        @JvmStatic
        fun trackLogin(success: Boolean) {
            try {
                if (JalvafenSdkConfig.sensorsEnabled ||
                    JalvafenSdkConfig.collectAnalytics
                ) {
                    val loginSession = LoginSession()

                        var formData = AnalyticsCollectedData.formData
                        if (formData == null) {
                            formData = FormData()
                        }
                        // Writing it back makes a newly created FormData the shared one before the
                        // session is added to it.
                        AnalyticsCollectedData.formData = formData

                        if (formData.loginSessions == null) {
                            formData.loginSessions = arrayListOf()
                        }

                        loginSession.loginSessionId = Utils.generateUuid()
                        loginSession.loginSuccess = success
                        // Success and failure are always opposite flags of the same attempt.
                        loginSession.loginFailure = !success
                        // The attempt number counts earlier sessions of either outcome: with two
                        // sessions stored, this one gets 3.
                        loginSession.loginAttempts = (AnalyticsCollectedData.formData!!.loginSessions?.size ?: 0) + 1
                        loginSession.loginTimestamp = System.currentTimeMillis()
                        AnalyticsCollectedData.formData!!.loginSessions?.add(loginSession)

                }
            } catch (e: Exception) {
                SdkLog.recordException(e, "LoginTracker")
            }
        }

    }
}
