package com.jalvafen.api.internal.device.managers

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.jalvafen.api.internal.device.collectors.CollectorTaskBase
import com.jalvafen.api.internal.device.collectors.LocationCollector
import com.jalvafen.api.internal.interfaces.DebugHandler

/**
 * The location collector task of a collection pass: asks for one fix and, when it comes, puts its
 * latitude, longitude, time (whole seconds) and the time the fix took. Without a fix the task never
 * completes, and the pass records the location as timed out.
 */
class LocationCollectorManager(
    handler: DebugHandler?,
    private val context: Context,
    private val locationCollector: LocationCollector
) : CollectorTaskBase(handler) {

    override fun getCollectorName(): String = "Location Collector"

    override fun collect() {
        val start = SystemClock.elapsedRealtime()
        locationCollector.onLocation = { location ->
            // The first fix completes the task; later fixes are not reported again.
            locationCollector.onLocation = null
            locationCollector.stopUpdates()
            putParameter("lat", location.latitude.toString())
            putParameter("lon", location.longitude.toString())
            putParameter("ltm", (location.time / 1000).toString())
            putParameter("location_et", (SystemClock.elapsedRealtime() - start).toString())
            complete(true)
        }
        // Location updates are delivered on the looper of the requesting thread, so the request
        // is made from the main thread.
        Handler(Looper.getMainLooper()).post { locationCollector.requestSingleUpdate() }
    }
}
