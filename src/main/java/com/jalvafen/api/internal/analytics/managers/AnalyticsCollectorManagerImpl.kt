/*
 * Sets up UI analytics collection and then dispatches view events to it. Construction makes sure
 * the shared form and network holders in AnalyticsCollectedData exist, takes one network snapshot
 * into networkData, builds a UIEventHandler and a UITracker whose listener setter is backed by an
 * EventCoordinator, and registers the context with AnalyticsLoginManager. Touch, click, focus and
 * key callbacks go to the UIEventHandler, while item clicks and spinner selections go straight to
 * collectors. Collectors come from CollectorRegistry, so this class records into the same shared
 * instances as EventCoordinator and any other caller using the same keys.
 */
package com.jalvafen.api.internal.analytics.managers

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.jalvafen.api.internal.analytics.collectors.NetworkCollector
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectorData
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.analytics.entities.NetworkData
import com.jalvafen.api.internal.analytics.providers.NetworkProviderImpl
import com.jalvafen.api.internal.analytics.setters.ViewListenerSetterImpl
import com.jalvafen.api.internal.common.error.SoftError
import com.jalvafen.api.internal.network.datasource.RemoteAnalyticsDataSource
import com.jalvafen.api.internal.network.datasource.RemoteAnalyticsDataSourceImpl
import com.jalvafen.api.internal.utils.SdkLog

internal class AnalyticsCollectorManagerImpl(
    val context: Context
) : AnalyticsCollectorManager,
    View.OnTouchListener,
    View.OnClickListener,
    View.OnFocusChangeListener,
    View.OnKeyListener,
    AdapterView.OnItemClickListener,
    AdapterView.OnItemSelectedListener {

    private var collectorData: AnalyticsCollectorData? = null
    private var dataSource: RemoteAnalyticsDataSource? = null

    /**
     * Each delegate resolves on first access to the registry entry for its key, creating it if
     * absent, so later reads return the shared instance rather than one owned by this manager.
     */
    private val buttonCollector by lazy { CollectorRegistry.getButtonCollector(context) }
    private val compoundButtonCollector by lazy { CollectorRegistry.getCompoundButtonCollector(context) }
    val inputCollector by lazy { CollectorRegistry.getInputCollector(context) }
    private val imageViewCollector by lazy { CollectorRegistry.getImageViewCollector(context) }
    private val progressBarCollector by lazy { CollectorRegistry.getProgressBarCollector(context) }
    private val spinnerCollector by lazy { CollectorRegistry.getSpinnerCollector(context) }
    private val textViewCollector by lazy { CollectorRegistry.getTextViewCollector(context) }
    private val touchCoordinatesCollector by lazy { CollectorRegistry.getTouchCoordinatesCollector(context) }

    /**
     * Receives the touch, click, focus and key callbacks; it and uiTracker are vals assigned in
     * init, so nothing may read them before the init block finishes.
     */
    private val eventHandler: UIEventHandler
    val uiTracker: UITracker

    init {
        val remoteDataSource = RemoteAnalyticsDataSourceImpl.getInstance()
        val handler = UIEventHandler(context, remoteDataSource)
        val viewListenerSetter = ViewListenerSetterImpl(context, EventCoordinator(context))

        // Form data is created only when absent, so building another manager keeps whatever form
        // data is already stored.
        if (AnalyticsCollectedData.formData == null) {
            AnalyticsCollectedData.formData = FormData()
        }
        if (AnalyticsCollectedData.networkData == null) {
            AnalyticsCollectedData.networkData = NetworkData(
                null, false, false, false, null, null, null, null, null, emptyList(), 0L
            )
        }

        // Take an initial snapshot of the network state
        val networkCollector = CollectorRegistry.collectors.getOrPut("network") {
            // The collector, and the NetworkProviderImpl built from this context, are created only
            // if no "network" entry exists; otherwise the registered collector and its provider
            // are reused.
            NetworkCollector().apply {
                provider = NetworkProviderImpl(context)
            }
        } as NetworkCollector
        // If a registered collector has a null provider, the !! throws here, outside the try
        // below, and the constructor fails.
        val networkProvider = networkCollector.provider!!
        val startTime = System.nanoTime()
        // Soft errors gathered along the way end up inside whichever NetworkData is stored,
        // including on the exception path, where entries added before the throw stay in the list.
        val errors = ArrayList<SoftError>()
        try {
            val networkInfo = networkProvider.getActiveNetworkInfo()
            // A network that is present but not connected takes the same path as having no
            // network, and placeholder data carrying the soft error is stored.
            if (networkInfo != null && networkInfo.isConnected) {
                // ConnectivityManager.TYPE_WIFI and TYPE_MOBILE
                val isWifi = networkInfo.type == 1
                val isMobile = networkInfo.type == 0
                val ipAddress = networkProvider.getIpAddress()
                // A null or empty address records a soft error but collection goes on, so the
                // stored data carries that address as it came.
                if (ipAddress.isNullOrEmpty()) {
                    errors.add(SoftError.IP_ADDRESS_UNAVAILABLE)
                }
                // The name and strength fields take the provider's proxy address and port, and
                // only when isProxyEnabled returns true; otherwise both stay null.
                val wifiInfoAvailable = networkProvider.isProxyEnabled()
                val wifiName = if (wifiInfoAvailable) networkProvider.getProxyAddress() else null
                val wifiStrength = if (wifiInfoAvailable) networkProvider.getProxyPort() else null
                var connectionType: String? = null
                val activeInfo = networkProvider.getActiveNetworkInfo()
                if (activeInfo != null) {
                    // Connectivity types and, for mobile, TelephonyManager network subtypes
                    connectionType = when (activeInfo.type) {
                        // For example, type 0 with subtype 13 yields "4G", type 0 with a subtype
                        // in none of the lists yields "UNKNOWN_MOBILE", and an unlisted type
                        // yields "UNKNOWN"; if this second lookup returns null, connectionType
                        // stays null.
                        0 -> when (activeInfo.subtype) {
                            20 -> "5G"
                            1, 2, 4, 7, 11 -> "2G"
                            3, 5, 6, 8, 9, 10, 12, 14, 15 -> "3G"
                            13 -> "4G"
                            else -> "UNKNOWN_MOBILE"
                        }
                        1 -> "WIFI"
                        7 -> "BLUETOOTH"
                        9 -> "ETHERNET"
                        17 -> "VPN"
                        else -> "UNKNOWN"
                    }
                }
                val networkOperator = networkProvider.getNetworkOperator()
                val networkCountry = networkProvider.getNetworkOperatorName()
                // Nanoseconds become whole milliseconds by dividing as a float and truncating:
                // 2,700,000 ns gives 2.7, stored as 2.
                val durationMs = ((System.nanoTime() - startTime).toFloat() / 1000000).toLong()
                val data = NetworkData(
                    ipAddress, isWifi, isMobile, wifiInfoAvailable, wifiName, wifiStrength,
                    connectionType, networkOperator, networkCountry, errors, durationMs
                )
                // A connected snapshot replaces the stored network data.
                AnalyticsCollectedData.networkData = data
                SdkLog.debug("NetworkCollector", "Network data collected: $data")
            } else {
                SdkLog.debug("NetworkCollector", "No active network connection")
                errors.add(SoftError.NETWORK_UNAVAILABLE)
                AnalyticsCollectedData.networkData = NetworkData(
                    null, false, false, false, null, null, null, null, null, errors, 0L
                )
            }
        } catch (e: Exception) {
            SdkLog.debug("NetworkCollector", "Error collecting network data: " + e.message)
            errors.add(SoftError.NETWORK_COLLECTOR_UNAVAILABLE)
            AnalyticsCollectedData.networkData = NetworkData(
                null, false, false, false, null, null, null, null, null, errors, 0L
            )
        }

        // Create fully initialized components
        val components = AnalyticsComponents(
            eventHandler = handler,
            viewListenerSetter = viewListenerSetter,
            remoteDataSource = remoteDataSource
        )
        eventHandler = components.eventHandler
        uiTracker = UITracker(components.viewListenerSetter)
        dataSource = dataSource ?: remoteDataSource

        // A LoginTracker is created for this context only when none exists, so several managers
        // for one context share a single tracker.
        AnalyticsLoginManager.registerContext(context)
        if (collectorData == null) {
            collectorData = AnalyticsCollectorData()
        }
    }

    /**
     * Click, focus, key and touch callbacks pass straight to the UIEventHandler; for key and touch
     * its Boolean is returned unchanged, so the handler decides whether Android treats the event
     * as consumed.
     */
    override fun onClick(view: View) {
        eventHandler.onClick(view)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        eventHandler.onFocusChange(view, hasFocus)
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        try {
            inputCollector.recordAutofillItem(position, view)
        } catch (e: Exception) {
            SdkLog.recordException(e, "AnalyticsCollectorManagerImpl")
        }
    }

    /**
     * Only Spinner parents are handled: the selection is recorded first and a send is then
     * requested from dataSource, so a throw while recording skips the send; selections on other
     * AdapterView types are ignored.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        try {
            if (parent is Spinner) {
                spinnerCollector.addSpinnerSession(parent, position)
                dataSource?.sendAnalytics("")
            }
        } catch (e: Exception) {
            SdkLog.recordException(e, "AnalyticsCollectorManagerImpl")
        }
    }

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        return eventHandler.onKey(view, keyCode, event)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) { }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return eventHandler.onTouch(view, event)
    }

    companion object
}
