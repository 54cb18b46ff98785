package com.alnoro.jallator

import com.appsflyer.AppsFlyerConversionListener
import com.alnoro.wrenda.commonlibrary.tools.Log

/** Logs what AppsFlyer reports about the install and app-open attribution. */
class AppsFlyerListener : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        Log.d(TAG, "conversion data: $conversionData")
    }

    override fun onConversionDataFail(errorMessage: String?) {
        Log.e(TAG, "conversion data failed: $errorMessage")
    }

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
        Log.d(TAG, "app open attribution: $attributionData")
    }

    override fun onAttributionFailure(errorMessage: String?) {
        Log.e(TAG, "attribution failed: $errorMessage")
    }

    companion object {
        private const val TAG = "AppsFlyerListener"
    }
}
