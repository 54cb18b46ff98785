package com.jalvafen.api.internal.device.managers

import com.jalvafen.api.internal.analytics.common.CollectionStatus
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.common.JalvafenSdkError
import com.jalvafen.api.internal.common.config.JalvafenSdkConfig
import com.jalvafen.api.internal.interfaces.CompletionHandler
import com.jalvafen.api.internal.network.datasource.RemoteDataSourceSourceImpl

/**
 * Ends a collection pass: keeps the collected values on the manager, then posts [httpString] (the
 * form body) to the data collector URL. The outcome reaches [callback]: a null error is success.
 */
internal suspend fun collectDataForSession(
    collectorManager: DataCollectorManager,
    collectedData: HashMap<String, String?>,
    sessionId: String?,
    httpString: String?,
    callback: (String, JalvafenSdkError?) -> Unit
) {
    val values = HashMap<String, String>()
    collectedData.forEach { (key, value) -> if (value != null) values[key] = value }
    collectorManager.deviceSessionId = values

    val handler = object : CompletionHandler {
        override fun onFailure(error: String?, errorType: JalvafenSdkError?) {
            AnalyticsCollectedData.collectionStatus = CollectionStatus.FAILED
            callback(error ?: sessionId ?: "", errorType ?: JalvafenSdkError.RUNTIME_FAILURE)
        }

        override fun onSuccess(sessionId: String?) {
            AnalyticsCollectedData.collectionStatus = CollectionStatus.COMPLETED
            callback(sessionId ?: "", null)
        }
    }
    val sent = RemoteDataSourceSourceImpl().collect(
        sessionId ?: "", JalvafenSdkConfig.dataCollectorUrl ?: "", httpString, handler
    )
    // An empty or malformed host returns false without calling the handler.
    if (!sent && JalvafenSdkConfig.dataCollectorUrl.isNullOrEmpty()) {
        handler.onFailure(sessionId, JalvafenSdkError.INVALID_ENVIRONMENT)
    }
}
