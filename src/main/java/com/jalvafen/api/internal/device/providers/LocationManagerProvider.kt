package com.jalvafen.api.internal.device.providers

import android.content.Context
import com.jalvafen.api.internal.device.collectors.LocationCollector
import com.jalvafen.api.internal.device.managers.LocationCollectorManager
import com.jalvafen.api.internal.interfaces.DebugHandler
import java.lang.ref.WeakReference

/**
 * Manager used to provide a single instance of a location manager.
 */
internal object LocationManagerProvider {

	//<editor-fold defaultstate="collapsed" desc="Private Fields">
	//Weak reference to the context the location manager was created with
	private var contextRef: WeakReference<Context>? = null
	/**
	 * Cached manager, reused while the stored context is still alive and equal to the one
	 * requested.
	 */
	private var locationManager: LocationCollectorManager? = null
	//</editor-fold>

	fun getLocationManager(
		handler: DebugHandler?,
		context: Context,
		locationCollector: LocationCollector? = null
	): LocationCollectorManager {
		val storedContext = contextRef?.get()
		// Rebuilds the manager when none exists, the old context was collected, or a different
		// context is passed. Otherwise the handler and collector arguments are ignored.
		if ((locationManager == null) || (storedContext == null) || (storedContext != context)) {
			locationManager =
				LocationCollectorManager(handler, context, locationCollector ?: LocationCollector(context))
			// Only update the context reference if creating the manager
			contextRef = WeakReference(context)
		}
		return locationManager!!
	}
}
