package com.zalrolix.screens.mydeals.upsell

import android.content.Intent
import android.net.Uri
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import org.json.JSONObject

/**
 * Auto launch of the maker's other apps: a notification names an app link, whose opening is
 * tracked with the query parameters of the link.
 */
object AutoLaunchHelper {

    /** The auto launch info the server sent last (app_raw_link ...). */
    @JvmField
    var autoLaunchInfo: JSONObject? = null

    /** The app store reply kept while its auto-launch count-down runs ("app_auto_result", "app_count_down" ...). */
    @JvmField
    var appStoreResult: JSONObject? = null

    /** The query parameters of [url]; empty for a null url or one without a query. */
    @JvmStatic
    fun getParamsFromUrl(url: String?): HashMap<String, String> {
        val params = HashMap<String, String>()
        if (url.isNullOrEmpty()) {
            return params
        }
        val uri = Uri.parse(url)
        if (uri.isOpaque) {
            return params
        }
        for (name in uri.queryParameterNames) {
            params[name] = uri.getQueryParameter(name) ?: ""
        }
        return params
    }

    @JvmStatic
    fun trackEvent(params: Map<String, String>?, eventName: String) {
        TrackRepository.getInstance().trackEvent(eventName, params ?: HashMap<String, String>())
    }

    /** An auto launch waiting for the account check: the app link [url] it would open. */
    open class AutoLaunchRequest(val url: String?)

    /**
     * Opens the app link [url] in a task of its own, tracked with the link's query parameters.
     * Without a current activity, or when no app takes the link, nothing opens.
     */
    @JvmStatic
    fun launch(url: String) {
        trackEvent(getParamsFromUrl(url), "auto_launch")
        val activity = AppInfo.getThisActivity() ?: return
        runCatching {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}

/** The auto launch of the app link the server named (its "app_raw_link"). */
typealias AutoLaunchHelperAutoLaunch1 = AutoLaunchHelper.AutoLaunchRequest
