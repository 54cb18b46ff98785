package com.jalvafen.api.internal.device.helpers

import android.content.Context
import com.jalvafen.api.internal.device.providers.LocationManager

/**
 * Holds the context and the platform location service that the location provider works with.
 */
class LocationManagerImpl(val context: Context) : LocationManager {
    val systemLocationManager: android.location.LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
}
