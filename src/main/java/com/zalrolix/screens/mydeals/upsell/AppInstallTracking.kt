package com.zalrolix.screens.mydeals.upsell

import com.alnoro.wrenda.commonlibrary.repository.TrackRepository

/** The tracking events of the partner-app offers (multi-app PCU, incentive apps): taps and installs. */
object AppInstallTracking {

    /** Sends [event] with its fields. */
    @JvmStatic
    fun trackingEvent(event: String, params: Map<String, Any?>?) {
        TrackRepository.getInstance().trackEvent(event, params ?: emptyMap<String, Any?>())
    }

    /** An offered app was installed from the multi-app PCU; [source] is where that screen was opened from. */
    @JvmStatic
    fun trackingAppInstall(appName: String, source: String?) {
        val params = HashMap<String, Any?>()
        params["params[app_name]"] = appName
        if (source != null) params["params[source]"] = source
        trackingEvent("multi_app_pcu_install", params)
    }

    /** An incentive app ([key]) was installed; [appName] is the app the user picked. */
    @JvmStatic
    fun trackInstall(key: String, appName: String?, extras: Map<String, Any?>?) {
        val params = HashMap<String, Any?>()
        extras?.let { params.putAll(it) }
        params["params[app_key]"] = key
        if (appName != null) params["params[app_name]"] = appName
        trackingEvent("incentive_app_install", params)
    }
}
