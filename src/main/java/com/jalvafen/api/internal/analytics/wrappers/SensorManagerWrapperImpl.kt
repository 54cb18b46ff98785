/*
 * Wraps an Android SensorManager and exposes it as the SensorManagerWrapper property.
 */
package com.jalvafen.api.internal.analytics.wrappers

import android.hardware.SensorManager

class SensorManagerWrapperImpl(override val sensorManager: SensorManager) : SensorManagerWrapper
