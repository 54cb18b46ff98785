/*
 * Starts and stops GPS location updates through the system location manager held by a
 * LocationManagerImpl. startUpdates registers the given listener, while stop removes the listener
 * stored in locationListener.
 */
package com.jalvafen.api.internal.device.providers

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import androidx.core.content.ContextCompat
import com.jalvafen.api.internal.device.helpers.LocationManagerImpl

internal class LocationProviderImpl(
	private val locationManager: LocationManagerImpl,
	): LocationProvider {

	/**
	 * Must be assigned before stop is called, because reading an unset lateinit throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var locationListener: LocationListener

	override fun onLocationChanged(location: Location) {
	}

	override fun stop() {
		locationManager.systemLocationManager.removeUpdates(locationListener)
	}

	fun startUpdates(listener: LocationListener) {
		val context = locationManager.context

		// Check permission
		val fineLocation = Manifest.permission.ACCESS_FINE_LOCATION
		val coarseLocation =Manifest.permission.ACCESS_COARSE_LOCATION
		// Returns without requesting updates only when both permissions are denied; either one
		// granted is enough to continue.
		if (ContextCompat.checkSelfPermission(context, fineLocation) !=
			PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
				context, coarseLocation
			) != PackageManager.PERMISSION_GRANTED
		) {
			// Neither location permission granted
			return
		}

		// Requests updates from the GPS provider at least 5000 ms apart and after at least 10
		// metres of movement.
		locationManager.systemLocationManager.requestLocationUpdates(
			"gps",
			5000,
			10f,
			listener
		)

	}



}
