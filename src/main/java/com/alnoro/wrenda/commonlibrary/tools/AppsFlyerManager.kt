package com.alnoro.wrenda.commonlibrary.tools

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib

/** Sets up the AppsFlyer SDK and gives its install id. */
object AppsFlyerManager {
    /** The OneLink host and the domains whose links AppsFlyer resolves. */
    @JvmStatic
    var linkHosts: Set<String> = emptySet()
        private set

    @JvmStatic
    var initialized = false
        private set

    @JvmStatic
    fun initialize(
        devKey: String?,
        oneLinkHost: String?,
        appLinkDomains: Array<String>?,
        listener: AppsFlyerConversionListener?,
        context: Context
    ) {
        if (devKey.isNullOrBlank()) {
            Log.i("AppsFlyerManager", "skip initialize: empty dev key")
            return
        }
        val lib = AppsFlyerLib.getInstance()
        lib.init(devKey, listener, context.applicationContext)
        if (!oneLinkHost.isNullOrBlank()) lib.setOneLinkCustomDomain(oneLinkHost)
        val domains = appLinkDomains?.filter { it.isNotBlank() }.orEmpty()
        if (domains.isNotEmpty()) lib.setResolveDeepLinkURLs(*domains.toTypedArray())
        linkHosts = (listOfNotNull(oneLinkHost?.takeIf { it.isNotBlank() }) + domains).toSet()
        lib.start(context.applicationContext)
        initialized = true
    }

    /** The AppsFlyer install id; "" before initialize. */
    @JvmStatic
    fun getAppsFlyerId(context: Context?): String {
        if (!initialized || context == null) return ""
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context) ?: ""
    }
}
