package com.jalvafen.api.internal.analytics.wrappers

import android.hardware.SensorManager

/**
 * A wrapped SensorManager, handed to the sensor helpers.
 */
interface SensorManagerWrapper {
    val sensorManager: SensorManager
}
