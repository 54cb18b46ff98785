/*
 * Routes Adjust deep links into app callbacks through two paths. resolveIncomingIntent handles a
 * link carried by an Activity's intent. onDeferredDeeplink handles a URI delivered later, holding
 * it in pendingUri until initDeferredCallBack registers an Activity and callback. On either path a
 * URI that the "adjust" provider recognises as an attribution link is resolved by that provider;
 * any other deferred URI is wrapped directly as DeeplinkParams. Before delivery, parameters packed
 * inside deep_link_value and deep_link_sub1 are lifted onto the nested link, and conversion data
 * plus the time elapsed since startTimeMillis are tracked.
 */
package com.alnoro.wrenda.commonlibrary.tools.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.attribution.AdjustAttributionProvider
import com.alnoro.wrenda.commonlibrary.tools.attribution.AttributionDeeplinkCallback
import com.alnoro.wrenda.commonlibrary.tools.attribution.AttributionFacade
import com.alnoro.wrenda.commonlibrary.tools.attribution.AttributionProvider
import com.alnoro.wrenda.commonlibrary.tools.network.NetworkUtil

import java.net.URLEncoder

import kotlin.jvm.JvmStatic

object AdjustLinkHelper {
    private const val TAG = "AdjustLink"

    /**
     * Guards deferredCallback, activity and pendingUri as one unit, so a URI racing with
     * registration is either buffered and later flushed, or dispatched immediately.
     */
    private val lock = Any()

    private var deferredCallback: DeeplinkCallback? = null
    private var activity: Activity? = null
    /**
     * Holds a single URI, so a second URI that arrives before registration replaces the first.
     */
    private var pendingUri: Uri? = null
    /**
     * Read and written outside the lock; volatile keeps the latest value visible across threads.
     * Both paths share it, so the elapsed time is always measured from the most recent start.
     */
    @Volatile
    private var startTimeMillis: Long = 0L

    /** 记录时间、注册 callback，并处理缓冲中的 URI */
    @JvmStatic
    fun initDeferredCallBack(activity: Activity, callback: DeeplinkCallback) {
        // For deferred links, elapsed time is measured from Activity registration.
        startTimeMillis = System.currentTimeMillis()
        val bufferedUri: Uri?
        synchronized(lock) {
            deferredCallback = callback
            this@AdjustLinkHelper.activity = activity
            // The buffer is read and cleared under the same lock, so a buffered URI is flushed at
            // most once.
            bufferedUri = pendingUri
            pendingUri = null
        }
        Log.i(
            TAG,
            "initDeferredCallBack: activity=${activity.javaClass.simpleName}, hadPendingUri=${bufferedUri != null}, pendingUri=$bufferedUri"
        )
        AdjustDeferredTraceLog.log(
            "AdjustLinkHelper.initDeferredCallBack", "C", "Activity registered deferred callback",
            mapOf("activity" to activity.javaClass.simpleName, "hadPendingUri" to (bufferedUri != null), "pendingUri" to bufferedUri?.toString())
        )
        if (bufferedUri != null) {
            Log.i(TAG, "initDeferredCallBack: flushing buffered deferred URI: $bufferedUri")
            // Runs outside the lock, so provider and callback code never execute while the lock is
            // held.
            dispatchDeferred(activity, bufferedUri, callback)
        }
    }

    @JvmStatic
    fun clearDeferredCallBack() {
        AdjustDeferredTraceLog.log(
            "AdjustLinkHelper.clearDeferredCallBack", "C", "Clearing Activity deferred callback",
            mapOf("hadPendingUri" to (pendingUri != null), "pendingUri" to pendingUri?.toString())
        )
        // pendingUri is left untouched. After this call, onDeferredDeeplink buffers new URIs again
        // until the next registration.
        synchronized(lock) {
            deferredCallback = null
            activity = null
        }
    }

    /**
     * @return true 表示已进入异步的 TrueLink 解析
     */
    @JvmStatic
    fun resolveIncomingIntent(activity: Activity, intent: Intent, callback: DeeplinkCallback): Boolean {
        // Returns false for a missing or disabled provider or a non-attribution link, which leaves
        // the intent for the caller to handle.
        val attributionProvider = AttributionFacade.providerById("adjust")
        val data = intent.data
        val isAdjustLink = data != null && attributionProvider?.isAttributionLink(data) == true
        Log.i(
            TAG,
            "resolveIncomingIntent: intentData=$data, providerRegistered=${attributionProvider != null}, " +
                "providerEnabled=${attributionProvider?.isEnabled}, isAttributionLink=$isAdjustLink"
        )
        if (attributionProvider == null || !attributionProvider.isEnabled) {
            Log.i(TAG, "resolveIncomingIntent skip: Adjust provider not registered or disabled")
            return false
        }
        if (data == null || !attributionProvider.isAttributionLink(data)) {
            Log.d(TAG, "resolveIncomingIntent skip: not an Adjust TrueLink — data=$data")
            return false
        }
        // The timer is reset only once the link is actually handed to the provider.
        startTimeMillis = System.currentTimeMillis()
        Log.i(TAG, "resolveIncomingIntent: dispatching TrueLink to provider, data=$data")
        // Results arrive through this callback. Each result has its nested link expanded and is
        // tracked before the caller's callback receives it.
        attributionProvider.handleIncomingIntent(activity, intent, object : AttributionDeeplinkCallback {
            override fun onDeeplink(deeplinkParams: DeeplinkParams) {
                deeplinkParams.nestedLink?.let {
                    deeplinkParams.nestedLink = appendNestedAdjustParams(it)
                }
                trackDeeplinkOriginData(deeplinkParams)
                trackDeeplinkTime(deeplinkParams)
                callback.onDeeplinkResolved(deeplinkParams)
            }

            override fun onFinish() {
                callback.onFinish()
            }
        })
        return true
    }

    /**
     * 恒返回 false，不处理内部跳转。
     */
    @JvmStatic
    fun onDeferredDeeplink(uri: Uri): Boolean {
        val cb: DeeplinkCallback?
        val act: Activity?
        val dispatchNow: Boolean
        synchronized(lock) {
            cb = deferredCallback
            act = activity
            dispatchNow = cb != null && act != null
            if (!dispatchNow) {
                // No Activity is registered yet, so the URI waits here for initDeferredCallBack.
                pendingUri = uri
            }
        }
        Log.i(
            TAG,
            "onDeferredDeeplink: uri=$uri, activityRegistered=$dispatchNow, " +
                "action=${if (dispatchNow) "dispatch immediately" else "buffered, awaiting Activity register"}"
        )
        AdjustDeferredTraceLog.log(
            "AdjustLinkHelper.onDeferredDeeplink", if (dispatchNow) "B" else "C",
            if (dispatchNow) "dispatch immediately" else "buffered, awaiting Activity",
            mapOf("uri" to uri.toString(), "activityRegistered" to dispatchNow, "activity" to act?.javaClass?.simpleName)
        )
        // Dispatch happens outside the lock, using the snapshot taken inside it.
        if (cb != null && act != null) {
            dispatchDeferred(act, uri, cb)
        }
        return false
    }

    private fun dispatchDeferred(activity: Activity, uri: Uri, callback: DeeplinkCallback) {
        val provider: AttributionProvider? = AttributionFacade.providerById("adjust")
        // The provider is looked up again at dispatch time, because it may have been disabled or
        // unregistered while the URI was buffered.
        val isAdjustLink = provider != null && provider.isEnabled && provider.isAttributionLink(uri)

        AdjustDeferredTraceLog.log(
            "AdjustLinkHelper.dispatchDeferred", "B", "Dispatching deferred URI to callback",
            mapOf("uri" to uri.toString(), "isTrueLink" to isAdjustLink, "activity" to activity.javaClass.simpleName)
        )

        if (isAdjustLink) {
            Log.i(TAG, "dispatchDeferred: TrueLink detected, resolving via provider, uri=$uri")
            provider?.handleIncomingIntent(activity, Intent(Intent.ACTION_VIEW, uri), object : AttributionDeeplinkCallback {
                override fun onDeeplink(deeplinkParams: DeeplinkParams) {
                    deeplinkParams.nestedLink?.let {
                        deeplinkParams.nestedLink = appendNestedAdjustParams(it)
                    }
                    trackDeeplinkOriginData(deeplinkParams)
                    trackDeeplinkTime(deeplinkParams)
                    callback.onDeeplinkResolved(deeplinkParams)
                }

                override fun onFinish() {
                    callback.onFinish()
                }
            })
        } else {
            // SDK 已解析的 URI，直接作为原始链接回调
            Log.i(TAG, "dispatchDeferred: SDK-resolved URI, surfacing raw uri=$uri")
            val rawLink = uri.toString()
            val nestedLink = appendNestedAdjustParams(rawLink)
            // A provider that is not an AdjustAttributionProvider, or no provider at all, falls
            // back to the static payload builder.
            val sourceKey = if (provider is AdjustAttributionProvider) {
                provider.buildPayload(rawLink, nestedLink, true)
            } else {
                AdjustAttributionProvider.buildAttributionPayload(rawLink, nestedLink, true)
            }
            // The raw URI becomes the deep link. The nested link adds any parameters lifted from
            // deep_link_value or deep_link_sub1.
            val params = DeeplinkParams(rawLink, nestedLink, false, true, sourceKey)
            trackDeeplinkOriginData(params)
            trackDeeplinkTime(params)
            callback.onDeeplinkResolved(params)
        }
    }

    /**
     * Parses source as a query string and copies each non-blank pair whose key is neither already
     * in the link nor already collected. This means an earlier source wins over a later one.
     */
    private fun copyUnsetParams(
        source: String?,
        existingKeys: Set<String>,
        output: LinkedHashMap<String, String>
    ) {
        if (source.isNullOrBlank()) return
        // Blank sources return early, so a missing deep_link_value or deep_link_sub1 adds nothing.
        NetworkUtil.urlGetParameters(source).forEach { (key, value) ->
            if (key.isNotBlank() && value.isNotBlank() && key !in existingKeys && output[key] == null) {
                output[key] = value
            }
        }
    }

    /**
     * Lifts parameters packed inside deep_link_value and deep_link_sub1 onto the link itself. For
     * example, if deep_link_value parses to id=5 and ch=ads and the link already has id, only
     * ch=ads is appended.
     */
    private fun appendNestedAdjustParams(link: String): String {
        Log.i(TAG, "appendNestedAdjustParams: link=$link")
        val existingParams = NetworkUtil.urlGetParameters(link)
        val extraParams = LinkedHashMap<String, String>()
        val deepLinkValue = existingParams["deep_link_value"]
        Log.i(TAG, "appendNestedAdjustParams: deepLinkValue=$deepLinkValue")
        copyUnsetParams(deepLinkValue, existingParams.keys, extraParams)
        val sub1 = existingParams["deep_link_sub1"]
        Log.i(TAG, "appendNestedAdjustParams: deepLinkSub1=$sub1")
        copyUnsetParams(sub1, existingParams.keys, extraParams)
        // The link is returned unchanged when nothing new was found.
        if (extraParams.isEmpty()) return link
        val builder = StringBuilder(link)
        builder.append(if (link.contains("?")) "&" else "?")
        extraParams.entries.forEachIndexed { index, entry ->
            if (index > 0) builder.append("&")
            builder.append(encodeParam(entry.key))
            builder.append("=")
            builder.append(encodeParam(entry.value))
        }
        val finalDeeplink = builder.toString()
        Log.i(TAG, "appendNestedAdjustParams: finalDeeplink=$finalDeeplink")
        return finalDeeplink
    }

    /**
     * Form-encodes keys and values as UTF-8. If encoding throws, the text is appended unencoded
     * rather than the parameter being dropped.
     */
    private fun encodeParam(param: String): String {
        return try {
            URLEncoder.encode(param, "UTF-8")
        } catch (e: Throwable) {
            param
        }
    }

    private fun trackDeeplinkOriginData(params: DeeplinkParams) {
        // Links without conversion data are not reported as attribution events.
        val conversionData = params.conversionData ?: return
        // Tracking failures are swallowed so they never stop the callback from being invoked.
        runCatching {
            val type = if (params.isDeferred) "isDeferred" else "isNotDeferred"
            TrackRepository.getInstance().trackAttributionEvent(
                "Adjust",
                hashMapOf("conversion_data_success" to conversionData, "type" to type),
                null
            )
        }
    }

    private fun trackDeeplinkTime(params: DeeplinkParams?) {
        if (params == null) return
        runCatching {
            val endTime = System.currentTimeMillis()
            // Elapsed time is converted to seconds as a float. For example, a start at 1000 ms and
            // an end at 3500 ms gives 2.5.
            val time = (endTime - startTimeMillis) / 1000f
            Log.i(
                "AdjustDeferredTrace",
                "trackDeeplinkTime: time=$time, isDeferred=${params.isDeferred}, deepLink=${params.deepLink}"
            )
            // The event records the same isDeferred flag twice, once as 1 or 0 and once as a type
            // string.
            TrackRepository.getInstance().trackEvent(
                "adjust_track_time",
                hashMapOf(
                    "time" to time,
                    "is_deferred" to if (params.isDeferred) 1 else 0,
                    "deep_link" to params.deepLink,
                    "type" to if (params.isDeferred) "deferred" else "true_link"
                ),
                null
            )
        }
    }
}
