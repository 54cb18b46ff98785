/*
 * Sends analytics payloads through HttpClientImpl.postJson to the configured base URL plus a fixed
 * endpoint, in a background IO coroutine. One shared instance is kept behind a lock. sendAnalytics
 * passes the payload to post, which stops early and logs an error if the base URL, endpoint or
 * body is empty. Outcomes are only written to SdkLog and never returned to the caller.
 */
package com.jalvafen.api.internal.network.datasource

import com.jalvafen.api.internal.common.config.JalvafenSdkConfig
import com.jalvafen.api.internal.network.providers.HttpClientImpl
import com.jalvafen.api.internal.utils.SdkLog
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RemoteAnalyticsDataSourceImpl(private val httpClient: HttpClientImpl) : RemoteAnalyticsDataSource {

    companion object {
        private const val TAG = "RemoteAnalyticsDataSourceImpl"

        private var INSTANCE: RemoteAnalyticsDataSourceImpl? = null

        /**
         * The httpClient argument matters only on the first call; later calls return the cached
         * instance and ignore it.
         */
        fun getInstance(httpClient: HttpClientImpl = HttpClientImpl()): RemoteAnalyticsDataSourceImpl {
            synchronized(this) {
                return INSTANCE ?: RemoteAnalyticsDataSourceImpl(httpClient).also { INSTANCE = it }
            }
        }
    }

    override fun sendAnalytics(payload: String) {
        post("/formAnalytics/", payload)
    }

    private fun post(urlEndpoint: String, requestText: String) {
        // baseUrl is read on every post, so it must be set before sending.
        if (JalvafenSdkConfig.baseUrl.isNullOrEmpty()) {
            SdkLog.recordError(TAG, "Empty URL");
            return
        }
        if (urlEndpoint.isEmpty()) {
            SdkLog.recordError(TAG, "Empty endpoint");
            return
        }
        if (requestText.isEmpty()) {
            SdkLog.recordError(TAG, "Empty request body");
            return
        }

        // Make HTTP call on IO coroutine dispatcher scope
        CoroutineScope(Dispatchers.IO).launch {
            // Each call creates a new scope, so post returns before the request runs.
            try {
                // send data over provided network
                val post = HttpClientImpl.postJson(JalvafenSdkConfig.baseUrl + urlEndpoint, requestText)
                // Only status 200 counts as success; any other code, for example 204 or 500, is
                // logged as a post error.
                if (post == 200) {
                    SdkLog.logDebug(TAG, "Post success");
                } else {
                    SdkLog.logDebug(TAG, "Post error, response code: $post");
                }
            } catch (ex: IOException) {
                // IO failures are recorded here and go no further, so the caller never learns that
                // a send failed.
                SdkLog.recordException(ex, TAG);
            }
        }
    }
}
