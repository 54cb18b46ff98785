/*
 * Holds a Geocoder for the given context that uses the English locale for any addresses it
 * returns.
 */
package com.jalvafen.api.internal.device.collectors

import android.content.Context
import android.location.Geocoder
import java.util.Locale

class GeocoderCollectorImpl(context: Context) : GeocoderCollector {

    private val geocoder: Geocoder = Geocoder(context, Locale.ENGLISH)

}
