package com.zalrolix.screens.mydeals.upsell.product.multipcu

import android.app.Activity
import android.content.Intent
import com.alnoro.wrenda.commonlibrary.tools.network.GSONUtil
import org.json.JSONObject

/**
 * The state of the multi-app PCU (the pager of partner-app offers shown after an order): the order
 * result that carries the offers ([configJson], its "multi_app_pcu" array of [MultiPCUItem]), the
 * server's "post_upsell_multi_app" mode, and [savedData], the JSON of the list as the page left it
 * (reordered, offers dropped). Once the page is shown, [savedData] is the list it works on.
 */
object MultiPCUHelper {

    /** The mode that "static" backgrounds are shown in. */
    private const val MODE_STATIC = "static"

    /** The server's "post_upsell_multi_app" value for the current order. */
    @JvmStatic
    var mode: String? = null

    /** The order the offers were sent for. */
    @JvmStatic
    var orderId: String? = null

    /** The order result holding the offers; a new result drops the list saved for an earlier one. */
    @JvmStatic
    var configJson: JSONObject? = null
        set(value) {
            field = value
            savedData = null
            shown = false
        }

    /** The page was opened for the current order result. */
    private var shown = false

    /** The JSON of the offers the page still shows, in its order; null before it is shown and once it is closed. */
    @JvmStatic
    var savedData: String? = null

    /** Where the page was opened from, sent with the app installs it sees. */
    @JvmStatic
    val trackingSource: String?
        get() = mode

    /** The order result the upsell of an offer's products starts from. */
    @JvmStatic
    val upsellContext: JSONObject?
        get() = configJson

    /**
     * The offers: the saved list when the page has one, else the order result's "multi_app_pcu"
     * array. Null when there is neither or the JSON cannot be read.
     */
    @JvmStatic
    fun getMultiPCUData(): List<MultiPCUItem>? {
        val json = savedData?.takeIf { it.isNotEmpty() }
            ?: configJson?.optJSONArray("multi_app_pcu")?.toString()
            ?: return null
        return runCatching {
            GSONUtil.getGsonInstance().fromJson(json, Array<MultiPCUItem>::class.java)?.toList()
        }.getOrNull()
    }

    /** Whether the mode lets an offer show its static background. */
    @JvmStatic
    fun isEnableStatic(item: MultiPCUItem?): Boolean {
        return item != null && MODE_STATIC.equals(mode, ignoreCase = true)
    }

    /** The offer shows its static background: static is enabled and the offer has one. */
    @JvmStatic
    fun useStaticBackground(item: MultiPCUItem?): Boolean {
        return isEnableStatic(item) && !item?.getBackground_url_static().isNullOrEmpty()
    }

    /** There are offers of an order result that the page has not shown yet. */
    @JvmStatic
    fun isShowMultiPCU(): Boolean {
        return !shown && configJson != null && !getMultiPCUData().isNullOrEmpty()
    }

    /**
     * Opens the page on the order result's offers; the list becomes the saved list, so the same
     * offers are not opened again.
     */
    @JvmStatic
    fun showMultiPCU(activity: Activity) {
        val data = getMultiPCUData() ?: return
        shown = true
        savedData = GSONUtil.getGsonInstance().toJson(data)
        activity.startActivity(Intent(activity, MultiPcuActivity::class.java))
    }

    /** The order result also carries a PCU upsell ("post_upsell" with "products"). */
    @JvmStatic
    fun hasPostUpsell(): Boolean {
        val postUpsell = configJson?.optJSONObject("post_upsell") ?: return false
        return postUpsell.has("products") && !postUpsell.isNull("products")
    }
}
