/*
 * On each broadcast it passes the shared form data to the battery collector manager, first
 * creating an empty FormData if none exists; the context and intent are not read.
 */
package com.jalvafen.api.internal.analytics.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.device.managers.BatteryCollectorManager

open class BatteryInfoReceiver(private val batteryCollectorManager: BatteryCollectorManager) :
    BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (AnalyticsCollectedData.formData == null) {
            AnalyticsCollectedData.formData = FormData()
        }
        batteryCollectorManager.collect(AnalyticsCollectedData.formData!!)
    }
}
