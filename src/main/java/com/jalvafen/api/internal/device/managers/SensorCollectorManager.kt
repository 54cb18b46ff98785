package com.jalvafen.api.internal.device.managers

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.jalvafen.api.internal.analytics.wrappers.SensorManagerWrapperImpl
import com.jalvafen.api.internal.common.config.JalvafenSdkConfig
import com.jalvafen.api.internal.device.collectors.CollectorTaskBase
import com.jalvafen.api.internal.device.helpers.SensorDataHelperImpl
import com.jalvafen.api.internal.utils.SdkLog

/**
 * The sensor collector task of a collection pass: which motion sensors the device has and how many
 * sensors it lists. Skipped (completes at once with nothing) when sensor collection is off.
 */
class SensorCollectorManager(private val context: Context) : CollectorTaskBase(null) {

    override fun getCollectorName(): String = "Sensor Collector"

    override fun collect() {
        if (!JalvafenSdkConfig.sensorsEnabled) {
            complete(true)
            return
        }
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        if (sensorManager == null) {
            complete(false)
            return
        }
        val helper = SensorDataHelperImpl.instance(SensorManagerWrapperImpl(sensorManager))
        val types = helper.sensorTypes
        putParameter("acc", types.contains(Sensor.TYPE_ACCELEROMETER).toString())
        putParameter("gyr", types.contains(Sensor.TYPE_GYROSCOPE).toString())
        putParameter("mag", types.contains(Sensor.TYPE_MAGNETIC_FIELD).toString())
        putParameter("dm", types.contains(Sensor.TYPE_ROTATION_VECTOR).toString())
        putParameter("sc", types.size.toString())
        SdkLog.logDebug(getCollectorName(), "Sensors: ${helper.sensorNames}")
        complete(true)
    }
}
