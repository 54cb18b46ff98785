/*
 * Bundles one location lookup: an Android Location or null, Long timings, an ArrayList of soft
 * errors of any type and optional AddressData; equality covers all five values.
 */
package com.jalvafen.api.internal.device.entities

import android.location.Location
import com.jalvafen.api.internal.analytics.entities.AddressData
import java.util.ArrayList

internal data class LocationData(
    val location: Location?,
    val elapsedTime: Long,
    val softErrors: ArrayList<*>,
    val addressData: AddressData?,
    val geocodingElapsedTime: Long
) {
    override fun toString(): String {
        return "LocationData(location=$location, elapsedTime=$elapsedTime, softErrors=$softErrors, addressData=$addressData, geocodingElapsedTime=$geocodingElapsedTime)"
    }
}
