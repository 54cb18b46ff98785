/*
 * Gets a single location fix. requestSingleUpdate starts updates through a LocationProviderImpl
 * that shares this class's listener. On a fix, the listener forwards it to the provider and keeps
 * it if it is more accurate than the best so far. It then passes the fix to onLocation, quits the
 * stored looper if one is set, and stops updates. stopUpdates ends updates early, and security or
 * argument errors from starting updates are logged, not thrown.
 */
package com.jalvafen.api.internal.device.collectors

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.os.Looper
import com.jalvafen.api.internal.device.helpers.LocationManagerImpl
import com.jalvafen.api.internal.device.providers.LocationProvider
import com.jalvafen.api.internal.device.providers.LocationProviderImpl
import com.jalvafen.api.internal.utils.SdkLog

class LocationCollector(private val context: Context) {

    private val locationManager: LocationManagerImpl = LocationManagerImpl(context)
    private val geocoderCollector: GeocoderCollectorImpl = GeocoderCollectorImpl(context)
    private val locationProvider: LocationProviderImpl = LocationProviderImpl(locationManager)

    private var lastKnownLocation: Location? = null
    private var bestLocation: Location? = null

    private var requestTime: Long = 0

    /** Told of each fix while set; the location collector task sets it for its pass. */
    var onLocation: ((Location) -> Unit)? = null
    private var looper: Looper? = null

    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            locationProvider.onLocationChanged(location)
            if (isBetterLocation(location, bestLocation)) {
                bestLocation = location
            }
            onLocation?.invoke(location)
            // Clearing looper makes the quit run once, even if more fixes arrive later.
            looper?.let {
                it.quitSafely()

                looper = null
            }
            // Stopping after each fix makes a request yield one fix.
            locationProvider.stop()
        }

        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    init {
        // The provider holds the same listener that startUpdates is given.
        locationProvider.locationListener = locationListener
    }

    fun requestSingleUpdate() {
        SdkLog.logDebug(TAG, "Making a single shot request update")
        // Missing location permission or an unusable provider is only logged, so no fix arrives
        // and onLocation is never called.
        try {
            locationProvider.startUpdates(locationListener)
        } catch (e: SecurityException) {
            SdkLog.logDebug(TAG, "SecurityException: " + e.message)
        } catch (e: IllegalArgumentException) {
            SdkLog.logDebug(TAG, "IllegalArgumentException: " + e.message)
        }
    }

    /** Stops the location updates that requestSingleUpdate started. */
    fun stopUpdates() {
        locationProvider.stop()
    }

    companion object {
        private const val TAG = "LocationCollector"

        /**
         * Smaller accuracy radius means a better fix, and the first fix always wins. The
         * difference is truncated toward zero: 10.4 against 10.9 gives -0.5, which becomes 0 and
         * is not better; 8.0 against 10.0 gives -2, which is better.
         */
        private fun isBetterLocation(newLocation: Location, currentBestLocation: Location?): Boolean {
            if (currentBestLocation == null) {
                return true
            }

            val accuracyDelta = (newLocation.accuracy - currentBestLocation.accuracy).toInt()

            SdkLog.logDebug(TAG, "Accuracy delta is $accuracyDelta")

            return accuracyDelta < 0
        }
    }
}
