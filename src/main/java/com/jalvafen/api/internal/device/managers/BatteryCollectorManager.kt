package com.jalvafen.api.internal.device.managers

import com.jalvafen.api.internal.analytics.entities.BatteryData
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.device.collectors.BatteryDataCollectorImpl

/**
 * Adds battery readings to a form's battery list.
 */
class BatteryCollectorManager(private val dataCollector: BatteryDataCollectorImpl) {

    fun getBatteryStatus(formData: FormData) {
        val reading = BatteryData(dataCollector.getBatteryTechnology(), System.currentTimeMillis())
        val list = formData.batterySessions ?: ArrayList<BatteryData>().also { formData.batterySessions = it }
        list.add(reading)
    }

    /** Called by the battery broadcast receiver on each battery change. */
    fun collect(formData: FormData) {
        getBatteryStatus(formData)
    }
}
