package com.jalvafen.api.internal.device.providers

import android.location.Location

/**
 * Callbacks for location changes and for stopping updates.
 */
interface LocationProvider {

	/**
	 * Used to detect any change in the Location
	 * @param location device provided location
	 */
	fun onLocationChanged(location: Location)

	/** Stops location updates */
	fun stop();

}
