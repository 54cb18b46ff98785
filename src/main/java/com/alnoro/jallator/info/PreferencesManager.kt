/*
 * Restores three cached data sets through PreferencesRepository: developer preferences, prices and
 * products, each keyed by a version integer read from resources. The preference and price JSON is
 * handed on through callbacks to the repository and to the price updater.
 */
package com.alnoro.jallator.info

import com.alnoro.jallator.PurpleRainApp
import com.zalrolix.photoart.R
import com.zalrolix.repository.PreferencesRepository
import java.io.File
import org.json.JSONObject

object PreferencesManager {

    var restored = false
    /**
     * The path is built once, on first use of the object, so PurpleRainApp.lastInstance must
     * already be set by then. The pattern leaves two string slots and one integer slot to be
     * filled.
     */
    val priceCachePath = PurpleRainApp.lastInstance.filesDir.toString() + File.separator + "api_cache" + File.separator + "price_%s-%s.%d.json"

    @JvmStatic
    fun restoreCaches(context: PurpleRainApp) {
        PreferencesRepository.restoreAssetsCache(
            PreferencesRepository.PREFERENCE_CACHE_FILE_PATH,
            "developer_preference.json.%s.%s.%d",
            context.resources.getInteger(R.integer.preference_version),
            object : PreferencesRepository.CacheLoadSuccessCallback {
                override fun onSuccess(response: JSONObject) = PreferencesRepository.onPreferencesCacheLoaded(response)
            }
        )
        PreferencesRepository.restoreAssetsCache(
            priceCachePath,
            "price.json.%s.%s.%d",
            context.resources.getInteger(R.integer.price_version),
            object : PreferencesRepository.CacheLoadSuccessCallback {
                // Restored prices go through the same handler as a price update, with false and
                // null as its other arguments.
                override fun onSuccess(response: JSONObject) = Price.onPriceUpdateSuccess(false, response, null)
            }
        )
        PreferencesRepository.restoreProductsCachedAssetsForPT(context.resources.getInteger(R.integer.products_version))
    }
}
