package com.zalrolix.repository

import com.zalrolix.screens.mydeals.upsell.sku.SkuHelper
import com.alnoro.jallator.info.BackgroundTask
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.utilities.networking.MultiAPIRepository
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.config.PreferenceConfigHelper
import org.json.JSONObject
import java.io.File

/**
 * The server's preferences and price table for the current country and language: kept in memory,
 * cached in files (one per country, language and version) and, before the first download, taken
 * from the copies bundled in the assets.
 */
class PreferencesRepository private constructor() {

    /** A cache file or bundled copy was read; its JSON is handed over. */
    interface CacheLoadSuccessCallback {
        fun onSuccess(response: JSONObject)
    }

    @Volatile
    private var preferences: JSONObject? = null

    /** Price tiers by SKU, from the "priceTable" of the price response. */
    @Volatile
    private var tblPrint: HashMap<String, ArrayList<PrintPriceEntry>>? = null

    /** The price table of every SKU is loaded. */
    val isSKuMapReady: Boolean
        get() = !tblPrint.isNullOrEmpty()

    fun savePreference(fromNetwork: Boolean, json: JSONObject?) {
        preferences = json
    }

    fun getPreferences(): JSONObject? = preferences

    /** Keeps the price table; the deals' sku map (SkuHelper.skuMapReady) is ready with it. */
    fun saveTblPrint(table: HashMap<String, ArrayList<PrintPriceEntry>>?) {
        tblPrint = table
        SkuHelper.skuMapReady = !table.isNullOrEmpty()
    }

    /** The unit price of the tier that holds count prints of the SKU; 0 when the SKU has none. */
    fun getPrintPrice(sku: String?, count: Int): Float {
        val tiers = tblPrint?.get(sku ?: return 0f) ?: return 0f
        return tiers.firstOrNull { count >= it.min && count <= it.max }?.price ?: 0f
    }

    /** The SKU's price before any quantity tier: the price of its first tier. */
    fun getSinglePrice(sku: String?): Float {
        val tiers = tblPrint?.get(sku ?: return 0f) ?: return 0f
        return tiers.firstOrNull()?.price ?: 0f
    }

    fun getSinglePriceForCalendar(sku: String?): Float = getSinglePrice(sku)

    /** Forgets the preferences and prices, e.g. when the country or language changes. */
    fun clearAllData() {
        preferences = null
        tblPrint = null
    }

    /** Asks the server for the preferences of the current country and language. */
    fun getPreferenceFromService() {
        MultiAPIRepository.getInstance().requestData(false, false, arrayListOf("preferences"), null)
    }

    companion object {
        private val instance = PreferencesRepository()

        @JvmStatic
        fun getInstance(): PreferencesRepository = instance

        /** Template of the preference cache file: country, language, preference version. */
        @JvmField
        val PREFERENCE_CACHE_FILE_PATH: String = AppInfo.getApplication().filesDir.toString() +
            File.separator + "api_cache" + File.separator + "preference_%s-%s.%d.json"

        private val PRODUCTS_CACHE_FILE_PATH: String = AppInfo.getApplication().filesDir.toString() +
            File.separator + "api_cache" + File.separator + "products_%s-%s.%d.json"

        private fun localized(template: String, version: Int): String =
            String.format(template, Localize.getCountry(), Localize.getLocaleString(), version)

        @JvmStatic
        fun saveResultToFile(pathTemplate: String, version: Int, json: JSONObject) {
            try {
                val file = File(localized(pathTemplate, version))
                file.parentFile?.mkdirs()
                file.writeText(json.toString())
            } catch (e: Exception) {
                LoggerUtil.logException("PreferencesRepository", e)
            }
        }

        private fun readCache(pathTemplate: String, assetNameFormat: String, version: Int): JSONObject? {
            val file = File(localized(pathTemplate, version))
            val text = try {
                if (file.exists()) {
                    file.readText()
                } else {
                    AppInfo.getApplication().assets.open(localized(assetNameFormat, version)).bufferedReader().use { it.readText() }
                }
            } catch (e: Exception) {
                return null
            }
            return try {
                JSONObject(text)
            } catch (e: Exception) {
                null
            }
        }

        /** Hands the cached (or else the bundled) JSON of this country and language to callback. */
        @JvmStatic
        fun restoreAssetsCache(pathTemplate: String, assetNameFormat: String, version: Int, callback: CacheLoadSuccessCallback?) {
            val json = readCache(pathTemplate, assetNameFormat, version) ?: return
            callback?.onSuccess(json)
        }

        /** Puts the bundled product list of this country and language in the cache when none is there. */
        @JvmStatic
        fun restoreProductsCachedAssetsForPT(version: Int) {
            val file = File(localized(PRODUCTS_CACHE_FILE_PATH, version))
            if (file.exists()) return
            val json = readCache(PRODUCTS_CACHE_FILE_PATH, "products.json.%s.%s.%d", version) ?: return
            saveResultToFile(PRODUCTS_CACHE_FILE_PATH, version, json)
        }

        /** Applies a preferences result (on a background thread, see BackgroundTask). */
        @JvmStatic
        fun handleResult(repository: PreferencesRepository, json: JSONObject, save: Boolean) {
            Price.onUpdateSuccess(json, save)
        }

        @JvmStatic
        fun onPreferencesCacheLoaded(response: JSONObject) {
            AppInfo.getApplication().postInBackground(BackgroundTask(instance, response, false))
        }

        @JvmStatic
        fun onSettingsCacheLoaded(response: JSONObject) {
            PreferenceConfigHelper.applyConfig(response)
        }

        @JvmStatic
        fun onConfigCacheLoaded(response: JSONObject) {
            PreferenceConfigHelper.parseConfig(response)
        }
    }
}
