package com.jalvafen.api.internal.device.helpers

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.jalvafen.api.internal.analytics.wrappers.SensorManagerWrapper

/**
 * Describes the device's sensors and listens to the motion sensors. One instance per process: the
 * first sensor manager given is the one used.
 */
class SensorDataHelperImpl private constructor(private val sensorManager: SensorManagerWrapper) {

    private val sensors: List<Sensor>
        get() = sensorManager.sensorManager.getSensorList(Sensor.TYPE_ALL) ?: emptyList()

    val sensorNames: List<String> get() = sensors.map { it.name }
    val sensorVendors: List<String> get() = sensors.map { it.vendor }
    val sensorVersions: List<Int> get() = sensors.map { it.version }
    val sensorTypes: List<Int> get() = sensors.map { it.type }

    /** The latest reading of each sensor type listened to, keyed by type. */
    val lastValues: MutableMap<Int, FloatArray> = java.util.concurrent.ConcurrentHashMap()

    private var registered = false

    private val listener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            lastValues[event.sensor.type] = event.values.copyOf()
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    /** Listens to the accelerometer, gyroscope and magnetometer; a second call changes nothing. */
    @Synchronized
    fun registerListener() {
        if (registered) return
        val manager = sensorManager.sensorManager
        for (type in intArrayOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD)) {
            manager.getDefaultSensor(type)?.let {
                manager.registerListener(listener, it, SensorManager.SENSOR_DELAY_NORMAL)
                registered = true
            }
        }
    }

    /** Stops listening to the sensors; registerListener listens again after it. */
    @Synchronized
    fun unregisterListener() {
        sensorManager.sensorManager.unregisterListener(listener)
        registered = false
    }

    companion object {
        @Volatile
        private var helper: SensorDataHelperImpl? = null

        @JvmStatic
        fun instance(sensorManager: SensorManagerWrapper): SensorDataHelperImpl =
            helper ?: synchronized(this) { helper ?: SensorDataHelperImpl(sensorManager).also { helper = it } }
    }
}
