package com.alnoro.jallator.workflow.pages.incentive

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.detail.optStringList
import org.json.JSONObject

object IncentiveAppsHelper {

    /**
     * Per-device share of the screen height where the app list starts (IncentiveAppsActivity's
     * guideline).
     */
    val deviceRatios = mutableMapOf(
        DeviceExtUtil.Device.PAD to 0.449f,
        DeviceExtUtil.Device.NORMAL to 0.472f,
        DeviceExtUtil.Device.S8 to 0.489f,
    )

    private val deviceMargins = mutableMapOf(
        DeviceExtUtil.Device.PAD to 0.1f,
        DeviceExtUtil.Device.NORMAL to 0.1f,
        DeviceExtUtil.Device.S8 to 0.2f,
    )

    /**
     * Share of the background's overflow that is cut at the top, by device (the device margin),
     * worked out once.
     */
    val lazyDefault: Float by lazy { deviceMargins[DeviceExtUtil.getDeviceType()] ?: 0.1f }

    /**
     * Whether the app of a key is installed, by app key; apps without an entry count as not
     * installed.
     */
    val iconFactories: MutableMap<String, () -> Boolean> = mutableMapOf()

    /**
     * Starts empty and is shared through this object.
     */
    val incentiveBeans by lazy { ArrayList<IncentiveBean>() }

    // builds the bean of each incentive app, by app key
    val beanFactories: MutableMap<String, () -> IncentiveBean> = mutableMapOf(
        "fp" to { IncentiveBean("fp", "", "", false) },
        "pb" to { IncentiveBean("pb", "", "", false) },
        "pt" to { IncentiveBean("pt", "", "", false) },
        "fg" to { IncentiveBean("fg", "", "", false) },
        "fc" to { IncentiveBean("fc", "", "", false) },
    )

    /**
     * Static accessors for Java callers; null until a value is set.
     */
    @JvmStatic
    var selectedAppName: String? = null

    var configJson: JSONObject? = null

    fun getConfigForDevice(): String {
        val json = configJson ?: return ""
        // Empty when no config is set; a device missing from deviceNameMap is looked up under an
        // empty key.
        return json.optString(DeviceExtUtil.deviceNameMap[DeviceExtUtil.getCurrentDevice()] ?: "") ?: ""
    }

    fun hasDownloadMoreAppsProduct(json: JSONObject?): Boolean {
        // Any exception while reading the list, or a missing post_upsell or products entry, gives
        // false.
        return runCatching {
            json?.optJSONObject("post_upsell")?.optStringList("products")?.contains(
                "download_more_apps_pcu"
            )
        }.getOrNull() ?: false
    }

}
