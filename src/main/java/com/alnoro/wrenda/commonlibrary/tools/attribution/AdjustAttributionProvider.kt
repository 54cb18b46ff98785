/*
 * Bridges the Adjust SDK into the app's attribution layer: initialize configures and starts the
 * SDK once, registering listeners that cache attribution fields and forward deferred deeplinks to
 * AttributionCoordinator. Incoming intents are resolved through the SDK and handed back as
 * DeeplinkParams whose JSON payload merges link query parameters with the cached attribution
 * fields. Purchase and registration calls map onto event tokens from AdjustEventTokens, with an
 * in-memory per-token order check added on top of the SDK's own deduplication id. The volatile
 * initialized flag gates every tracking, refresh and push-token call, so initialize must run
 * first, and disable clears it again.
 */
package com.alnoro.wrenda.commonlibrary.tools.attribution

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustDeeplink
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustThirdPartySharing
import com.adjust.sdk.LogLevel
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.deeplink.AdjustDeferredTraceLog
import com.alnoro.wrenda.commonlibrary.tools.deeplink.DeeplinkParams
import com.zalrolix.exp.FinanceMath
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

/**
 * Adjust implementation of [AttributionProvider] for the common attribution layer.
 */
class AdjustAttributionProvider(
    private val appToken: String,
    private val eventTokens: AdjustEventTokens,
    private val trueLinkHosts: HashSet<String> = hashSetOf(),
    private val logLevel: LogLevel = LogLevel.SUPPRESS,
    private val externalDeviceId: String? = null,
    private val amplitudeDeviceId: String? = null,
    private val pushToken: String? = null,
    private val enabledSupplier: () -> Boolean = { true },
    private val purchaseEnabledSupplier: () -> Boolean = { true }
) : AttributionProvider {

    // Adjust device id, null until the asynchronous getAdid callback started by refreshAdid fills
    // it; exposed as a plain field for Java callers.
    @JvmField
    val adid = AtomicReference<String?>(null)
    // Latest non-empty attribution snapshot, replaced as a whole map rather than mutated, so
    // buildPayload reads a consistent set even while a listener callback updates it.
    private val attributionFields = AtomicReference<Map<String, String>>(emptyMap())
    // Maps each event token to the last order id sent with it, held only in memory for the life of
    // this instance.
    private val lastOrderIdByToken = ConcurrentHashMap<String, String>()
    // Volatile so that the value set in initialize or cleared in disable is seen by SDK callbacks
    // and other threads.
    @Volatile
    private var initialized = false

    override val id: String
        get() = "adjust"

    // A blank app token or a false supplier both report the provider as disabled.
    override val isEnabled: Boolean
        get() = appToken.isNotBlank() && enabledSupplier()

    override fun initialize(context: Context) {
        // Logged before the guard, so repeated calls still leave a trace entry.
        AdjustDeferredTraceLog.log(
            phase = "AdjustAttributionProvider.initialize",
            hypothesisId = "A",
            message = "initialize entry",
            data = mapOf(
                "initialized" to initialized,
                "appTokenPresent" to appToken.isNotBlank(),
                "enabled" to isEnabled,
                "environment" to "production",
                "trueLinkHosts" to getTrueLinkHosts().joinToString("|")
            )
        )
        // Makes initialize idempotent: a second call returns without registering listeners again
        // or calling initSdk twice.
        if (initialized) return
        if (appToken.isBlank()) {
            Log.i("AdjustAttrProvider", "skip initialize: empty appToken")
            AdjustDeferredTraceLog.log(
                phase = "AdjustAttributionProvider.initialize",
                hypothesisId = "A",
                message = "skip: empty appToken"
            )
            return
        }

        // The SDK environment is fixed to production; the global partner parameters added inside
        // this block are in place before initSdk starts the SDK.
        val config = AdjustConfig(context.applicationContext, appToken, "production").apply {
            setLogLevel(logLevel)
            if (!externalDeviceId.isNullOrBlank()) {
                setExternalDeviceId(externalDeviceId)
                // 同时写入 global partner parameter
                Adjust.addGlobalPartnerParameter("device_id", externalDeviceId)
            }
            if (!amplitudeDeviceId.isNullOrBlank()) {
                Adjust.addGlobalPartnerParameter("amplitude_device_id", amplitudeDeviceId)
            }
            // 设置事件去重 ID 池上限
            setEventDeduplicationIdsMaxSize(100)
            // 在 config 阶段注册 attribution 与 deferred deeplink 回调
            setOnAttributionChangedListener(AdjustAttributionListener())
            // Non-blank deferred URIs go straight to AttributionCoordinator rather than to a
            // per-intent callback, because no Activity intent is involved here.
            setOnDeferredDeeplinkResponseListener(
                com.adjust.sdk.OnDeferredDeeplinkResponseListener { uri ->
                    if (uri.toString().isNotBlank()) {
                        AdjustDeferredTraceLog.log(
                            phase = "AdjustAttributionProvider.OnDeferredDeeplinkResponseListener",
                            hypothesisId = "A",
                            message = "deferred deeplink received from Adjust SDK",
                            data = mapOf(
                                "uri" to uri.toString(),
                                "scheme" to (uri.scheme.orEmpty()),
                                "host" to (uri.host.orEmpty())
                            )
                        )
                        // Uses the companion builder with no cached attribution fields, unlike
                        // buildPayload, so this payload carries only the link's own query
                        // parameters and aliases.
                        AttributionCoordinator.onDeeplink(
                            DeeplinkParams(
                                rawUrl = uri.toString(),
                                nestedLink = uri.toString(),
                                isDeferred = true,
                                fromPush = false,
                                attributionPayload = buildAttributionPayload(uri.toString(), uri.toString(), true)
                            )
                        )
                    }
                    // 返回 true 以让 Adjust 自行调起处理
                    true
                }
            )
        }
        // Consent and third-party sharing are sent before initSdk starts the SDK.
        applyDataPrivacyConsent()
        Adjust.initSdk(config)
        // Set before the refresh calls, which return at once while the flag is still false.
        initialized = true
        refreshAdid()
        refreshAttribution()
        // 有效 push token 时同步写入 Adjust SDK
        if (initialized && !pushToken.isNullOrBlank()) {
            Adjust.setPushToken(pushToken, context.applicationContext)
        }
        Log.i(TAG, "initialize complete: env=production, trueLinkHosts=${getTrueLinkHosts().joinToString("|")}")
        AdjustDeferredTraceLog.log(
            phase = "AdjustAttributionProvider.initialize",
            hypothesisId = "A",
            message = "initialize complete, deferred listener registered",
            data = mapOf(
                "environment" to "production",
                "trueLinkHosts" to getTrueLinkHosts().joinToString("|")
            )
        )
    }

    /**
     * 发送 measurement consent 与 DMA 细粒度选项。
     */
    private fun applyDataPrivacyConsent() {
        // Any exception from the SDK is logged and swallowed, so a consent failure does not stop
        // initialize.
        runCatching {
            Adjust.trackMeasurementConsent(true)

            val thirdPartySharing = AdjustThirdPartySharing(true).apply {
                addGranularOption("google_dma", "eea", "1")
                addGranularOption("google_dma", "ad_personalization", "1")
                addGranularOption("google_dma", "ad_user_data", "1")
                addGranularOption("amazon_dma", "ad_storage", "1")
                addGranularOption("amazon_dma", "ad_user_data", "1")
            }
            Adjust.trackThirdPartySharing(thirdPartySharing)
            Log.i(TAG, "applyDataPrivacyConsent: measurement consent and DMA granular options sent")
        }.onFailure { LoggerUtil.logException("AdjustAttrProvider.applyDataPrivacyConsent", it) }
    }

    // Links rejected by isAttributionLink end with onFinish; every path below ends in either
    // onDeeplink or onFinish on the callback, so callers can wait on it.
    override fun handleIncomingIntent(activity: Activity, intent: Intent, callback: AttributionDeeplinkCallback) {
        val origin = intent.data
        Log.i(TAG, "handleIncomingIntent: data=$origin, initialized=$initialized")
        if (origin == null || !isAttributionLink(origin)) {
            Log.d(TAG, "handleIncomingIntent skip: not an Adjust attribution link, data=$origin")
            callback.onFinish()
            return
        }

        if (!initialized) {
            // SDK 尚未初始化时，直接把原始 URI 交给回调
            Log.i(TAG, "handleIncomingIntent: SDK not initialized yet, surfacing raw URI: $origin")
            callback.onDeeplink(
                DeeplinkParams(
                    rawUrl = origin.toString(),
                    nestedLink = origin.toString(),
                    isDeferred = false,
                    fromPush = false,
                    attributionPayload = buildPayload(
                        originLink = origin.toString(),
                        finalLink = origin.toString(),
                        isDeferred = false
                    )
                )
            )
            return
        }

        // 由 processAndResolveDeeplink 解析 Adjust 链接，并在回调里返回落地链接
        Log.i(TAG, "handleIncomingIntent: calling processAndResolveDeeplink, origin=$origin")
        runCatching {
            // The resolve callback runs later from the SDK; a blank resolution ends with onFinish,
            // otherwise rawUrl keeps the original link and nestedLink carries the resolved one.
            Adjust.processAndResolveDeeplink(AdjustDeeplink(origin), activity.applicationContext) { resolved ->
                val finalLink = resolved.toString()
                Log.i(TAG, "processAndResolveDeeplink callback: resolved=$finalLink, originUri=$origin")
                if (finalLink.isNullOrBlank()) {
                    callback.onFinish()
                } else {
                    callback.onDeeplink(
                        DeeplinkParams(
                            rawUrl = origin.toString(),
                            nestedLink = finalLink,
                            isDeferred = false,
                            fromPush = false,
                            attributionPayload = buildPayload(
                                originLink = origin.toString(),
                                finalLink = finalLink,
                                isDeferred = false
                            )
                        )
                    )
                }
            }
        }.onFailure {
            // Only a synchronous throw from processAndResolveDeeplink reaches here; the fallback
            // still calls onFinish so the caller is not left waiting.
            LoggerUtil.logException("AdjustAttrProvider.handleIncomingIntent", it)
            callback.onFinish()
        }
    }

    override fun trackPurchase(purchase: AttributionPurchase) {
        // Purchases before initialize, or while the supplier returns false, are dropped rather
        // than queued.
        if (!initialized || !purchaseEnabledSupplier()) return
        runCatching {
            // A blank currency falls back to the currency code from Localize.
            val currency = purchase.currency.takeIf { it.isNotBlank() } ?: Localize.getCurrencyCode()
            // Parsing the float's string form keeps its short decimal text, so 9.99f becomes 9.99
            // rather than a long binary expansion; a parse failure counts as zero.
            val revenueDecimal = runCatching { BigDecimal(purchase.revenue.toString()) }.getOrDefault(BigDecimal.ZERO)
            // Revenue sent to Adjust is floored at 0.01: a purchase with 0 revenue is reported as
            // 0.01 while isPaidOrder stays false.
            val revenueDouble = maxOf(0.01, FinanceMath.floatToBigDecimal(purchase.revenue).toDouble())
            val isPaidOrder = revenueDecimal.toFloat() >= 0.01f

            // Fan-out example: a first purchase that is also first globally, with revenue 9.99,
            // sends purchase, paidOrderFirstPurchase, firstPurchase, firstPurchaseGlobal and
            // firstPurchasePaidGlobal, five events; a repeat purchase with zero revenue sends only
            // purchase and returnPurchase.
            sendPurchaseEvent(eventTokens.purchase, purchase, currency, revenueDouble)
            if (purchase.firstPurchase && isPaidOrder) {
                sendPurchaseEvent(eventTokens.paidOrderFirstPurchase, purchase, currency, revenueDouble)
            }

            if (purchase.firstPurchase) {
                sendPurchaseEvent(eventTokens.firstPurchase, purchase, currency, revenueDouble)
            } else {
                sendPurchaseEvent(eventTokens.returnPurchase, purchase, currency, revenueDouble)
            }
            if (purchase.firstPurchaseGlobal) {
                sendPurchaseEvent(eventTokens.firstPurchaseGlobal, purchase, currency, revenueDouble)
                if (isPaidOrder) {
                    sendPurchaseEvent(eventTokens.firstPurchasePaidGlobal, purchase, currency, revenueDouble)
                }
            }
        }.onFailure {
            LoggerUtil.logException("AdjustAttrProvider.trackPurchase", it)
        }
    }

    /**
     * 发送注册事件；registration token 为空时跳过。
     */
    override fun trackRegistration(registration: AttributionRegistration) {
        if (!initialized) return
        val token = eventTokens.registration
        if (token.isBlank()) {
            Log.i(TAG, "trackRegistration skipped: registration token unset")
            return
        }
        runCatching {
            val event = AdjustEvent(token).apply {
                // The user id travels under the event_id callback key.
                addCallbackParameter("registration_method", registration.method)
                addCallbackParameter("event_id", registration.userId)
            }
            Adjust.trackEvent(event)
            Log.i(TAG, "sent registration event: token=$token user=${registration.userId} type=${registration.method}")
        }.onFailure {
            LoggerUtil.logException("AdjustAttrProvider.trackRegistration", it)
        }
    }

    override fun disable(context: Context?) {
        if (!initialized) return
        // GDPR forget-me：关闭第三方共享、清除用户数据并禁用 SDK
        val sharing = AdjustThirdPartySharing(false)
        Adjust.trackThirdPartySharing(sharing)
        // With a null context forget-me is skipped, but the SDK is still disabled below.
        context?.applicationContext?.let { Adjust.gdprForgetMe(it) }
        Adjust.disable()
        // Clearing the flag makes later track, refresh and push-token calls return early.
        initialized = false
    }

    // Blank host entries are dropped and a new set is returned, so callers do not hold the
    // constructor's mutable set.
    override fun getTrueLinkHosts(): Set<String> =
        trueLinkHosts.filter { it.isNotBlank() }.toSet()

    // A null context, a call before initialize or a blank token each make this a no-op; the
    // constructor pushToken is sent once by initialize instead.
    override fun registerPushToken(token: String, context: Context?) {
        if (context == null) return
        val appContext = context.applicationContext
        if (!initialized || token.isBlank()) return
        Adjust.setPushToken(token, appContext.applicationContext)
    }

    // Merges the current cached snapshot; values taken from the links themselves win, because the
    // builder adds cached fields without overwriting.
    internal fun buildPayload(originLink: String, finalLink: String, isDeferred: Boolean): JSONObject {
        return buildAttributionPayload(originLink, finalLink, isDeferred, attributionFields.get())
    }

    private fun refreshAdid() {
        if (!initialized) return
        runCatching {
            // The id arrives through an SDK callback, so adid may still be null right after
            // initialize returns.
            Adjust.getAdid { adid.set(it) }
        }.onFailure { LoggerUtil.logException("AdjustAttrProvider.refreshAdid", it) }
    }

    private fun refreshAttribution() {
        if (!initialized) return
        runCatching {
            // Seeds the cache from the SDK's stored attribution; later changes arrive through
            // AdjustAttributionListener.
            Adjust.getAttribution { cacheAttribution(it) }
        }.onFailure { LoggerUtil.logException("AdjustAttrProvider.refreshAttribution", it) }
    }

    private fun cacheAttribution(attribution: AdjustAttribution?) {
        // Keeps only non-blank values from toMap(), then adds snake_case aliases, with network
        // stored as media_source.
        val fields = attribution
            ?.let { adjustAttribution ->
                buildMap<String, String> {
                    adjustAttribution.toMap().forEach { (key, value) ->
                        if (!value.isNullOrBlank()) put(key, value)
                    }
                    adjustAttribution.trackerToken?.takeIf { it.isNotBlank() }?.let { put("tracker_token", it) }
                    adjustAttribution.trackerName?.takeIf { it.isNotBlank() }?.let { put("tracker_name", it) }
                    adjustAttribution.network?.takeIf { it.isNotBlank() }?.let { put("media_source", it) }
                    adjustAttribution.clickLabel?.takeIf { it.isNotBlank() }?.let { put("click_label", it) }
                }
            }
            .orEmpty()
        // A null or all-blank attribution leaves the previous snapshot in place instead of wiping
        // it.
        if (fields.isNotEmpty()) {
            attributionFields.set(fields)
            Log.i(
                TAG,
                "cacheAttribution: fields updated: " +
                    "network=${fields["network"] ?: fields["media_source"]}, " +
                    "campaign=${fields["campaign"]}, " +
                    "adgroup=${fields["adgroup"]}, " +
                    "trackerToken=${fields["tracker_token"]}"
            )
        }
    }

    /**
     * 按 token 发送单条购买事件；同一 token 上一次已发送的 orderId 不再重复发送。
     */
    private fun sendPurchaseEvent(token: String, purchase: AttributionPurchase, currency: String, revenueDouble: Double) {
        val orderId = purchase.orderId
        if (token.isBlank()) return
        // Only the most recent order per token is remembered: orders A, A for one token send once,
        // but A, B, A sends A twice; the SDK deduplication id below is a second check, with its
        // pool size set to 100 in initialize.
        if (lastOrderIdByToken[token] == orderId) {
            Log.d(TAG, "sendPurchaseEvent dedupe: token=$token order=$orderId")
            return
        }
        runCatching {
            val event = AdjustEvent(token).apply {
                setRevenue(revenueDouble, currency)
                setOrderId(orderId)
                // 以 token+orderId 作为去重 id
                setDeduplicationId("$token:$orderId")
                addCallbackParameter("adj_tax", purchase.tax.toString())
                addCallbackParameter("adj_shipping", purchase.shipping.toString())
                addCallbackParameter("adj_is_new_user", purchase.firstPurchase.toString())
                addCallbackParameter("adj_first_purchase", purchase.firstPurchase.toString())
                addCallbackParameter("adj_is_fp_system_new_user", purchase.firstPurchaseGlobal.toString())
                addCallbackParameter("adj_event_id", purchase.orderId)
                addCallbackParameter("adj_order_id", purchase.orderId)
                addCallbackParameter("adj_revenue", revenueDouble.toString())
                addCallbackParameter("adj_currency", currency)
                purchase.deeplink?.takeIf { it.isNotBlank() }?.let { addCallbackParameter("adj_deeplink", it) }
            }
            Adjust.trackEvent(event)
            // Recorded only after trackEvent returns, so a throw leaves this order eligible to be
            // sent again.
            lastOrderIdByToken[token] = orderId
            Log.i(TAG, "sent purchase event: token=$token order=$orderId revenue=$revenueDouble $currency")
        }.onFailure {
            LoggerUtil.logException("AdjustAttrProvider.sendPurchaseEvent($token)", it)
        }
    }

    // Inner class so the callback can write this provider's attribution cache; it is registered on
    // the config in initialize.
    private inner class AdjustAttributionListener : com.adjust.sdk.OnAttributionChangedListener {
        override fun onAttributionChanged(attribution: AdjustAttribution?) {
            cacheAttribution(attribution)
            AdjustDeferredTraceLog.log(
                phase = "AdjustAttributionProvider.AdjustAttributionListener",
                hypothesisId = "C",
                message = "attribution event received",
                data = mapOf(
                    "hasAttribution" to (attribution != null),
                    "network" to (attribution?.network.orEmpty()),
                    "campaign" to (attribution?.campaign.orEmpty()),
                    "adgroup" to (attribution?.adgroup.orEmpty()),
                    "clickLabel" to (attribution?.clickLabel.orEmpty()),
                    "trackerToken" to (attribution?.trackerToken.orEmpty()),
                    "trackerName" to (attribution?.trackerName.orEmpty())
                )
            )
        }
    }

    companion object {
        private const val TAG = "AdjustAttrProvider"

        /**
         * Build order sets precedence: fixed keys are written first, then originLink's query
         * parameters, then finalLink's, then attributionFields, each later step adding only keys
         * still missing. Example: origin query utm_source=a and final query
         * utm_source=b&campaign=c give utm_source a and campaign c; media_source then comes from
         * network if present, otherwise from utm_source.
         */
        fun buildAttributionPayload(originLink: String, finalLink: String, isDeferred: Boolean, attributionFields: Map<String, String> = emptyMap()): JSONObject {
            val payload = JSONObject()
            payload.putIfNonBlank("attribution_source", "adjust")
            payload.putIfNonBlank("provider", "adjust")
            payload.putIfNonBlank("mmp", "Adjust")
            payload.putIfNonBlank("shortlink", originLink)
            payload.putIfNonBlank("original_link", originLink)
            payload.putIfNonBlank("link", finalLink)
            payload.putIfNonBlank("final_link", finalLink)
            // Stored as the string "true" or "false" under both key spellings and written
            // unconditionally, so a query parameter with the same name cannot replace it.
            payload.put("is_deferred", isDeferred.toString())
            payload.put("isDeferred", isDeferred.toString())

            copyQueryParameters(Uri.parse(originLink), payload)
            copyQueryParameters(Uri.parse(finalLink), payload)
            attributionFields.forEach { (key, value) ->
                payload.putIfNonBlank(key, value, overwrite = false)
            }

            // Each alias is copied only when the target key is missing and the source value is
            // non-blank, so earlier sources win; campaign is taken from utm_campaign before
            // adj_campaign.
            payload.copyIfAbsent("network", "media_source")
            payload.copyIfAbsent("trackerToken", "tracker_token")
            payload.copyIfAbsent("trackerName", "tracker_name")
            payload.copyIfAbsent("clickLabel", "click_label")
            payload.copyIfAbsent("utm_source", "media_source")
            payload.copyIfAbsent("utm_campaign", "campaign")
            payload.copyIfAbsent("adj_campaign", "campaign")
            payload.copyIfAbsent("adj_adgroup", "adgroup")
            payload.copyIfAbsent("adj_creative", "creative")
            return payload
        }

        private fun copyQueryParameters(uri: Uri, target: JSONObject) {
            // Opaque URIs throw when asked for query names, and runCatching turns that into no
            // parameters. Repeated names join their non-blank values, so a=1&a=&a=2 becomes "1,2".
            runCatching { uri.queryParameterNames }.getOrDefault(emptySet()).forEach { name ->
                val value = runCatching {
                    uri.getQueryParameters(name).filter { !it.isNullOrBlank() }.joinToString(",")
                }.getOrDefault("")
                target.putIfNonBlank(name, value, overwrite = false)
            }
        }

        private fun JSONObject.copyIfAbsent(sourceKey: String, targetKey: String) {
            if (!has(targetKey)) {
                putIfNonBlank(targetKey, optString(sourceKey))
            }
        }

        /**
         * With overwrite false an existing key is kept; null or blank values are never written.
         */
        private fun JSONObject.putIfNonBlank(key: String, value: String?, overwrite: Boolean = true) {
            if (!value.isNullOrBlank() && (overwrite || !has(key))) put(key, value)
        }
    }
}
