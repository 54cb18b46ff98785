/*
 * Sends the collected form analytics once, then clears them. The send is skipped unless a merchant
 * id is configured and form data exists with no null or empty lists. Otherwise a payload is built,
 * turned into JSON and passed to the remote data source.
 */
package com.jalvafen.api.internal.network.usecase

import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.hasNullOrEmptyLists
import com.jalvafen.api.internal.common.config.JalvafenSdkConfig
import com.jalvafen.api.internal.network.datasource.RemoteAnalyticsDataSourceImpl
import com.jalvafen.api.internal.network.mappers.payload.FormAnalyticsPayloadMapper
import com.jalvafen.api.internal.network.utils.JsonConverter

object PostData {

    @JvmStatic
    fun sendAnalytics() {
        if (JalvafenSdkConfig.merchantId != null) {
            val formData = AnalyticsCollectedData.formData
            if (formData != null && !formData.hasNullOrEmptyLists()) {
                val payload = FormAnalyticsPayloadMapper.buildPayload()
                RemoteAnalyticsDataSourceImpl.getInstance()
                    .sendAnalytics(JsonConverter.toJson2(payload))
                // Clearing after the send makes later calls skip this data; if the send throws,
                // this line is not reached and the data stays.
                AnalyticsCollectedData.formData = null
            }
        }
    }
}
