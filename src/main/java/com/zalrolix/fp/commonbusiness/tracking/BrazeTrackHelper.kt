/*
 * Sends purchase analytics to Braze. logFPPurchaseAction sends one custom event for each item of
 * an order. logFPPurchase records a Braze purchase and then the first or return purchase events,
 * all sharing one property map. Both paths turn plain Kotlin maps into BrazeProperties through
 * toBrazeProperties and fetch the Braze instance on every send, skipping the send when no instance
 * is available. Each public entry wraps its work in runCatching, so tracking errors are logged and
 * not thrown to callers.
 */
package com.zalrolix.fp.commonbusiness.tracking

import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.exp.FinanceMath
import java.math.BigDecimal
import java.util.Date
import kotlin.math.max

object BrazeTrackHelper {

    data class BrazeActionItem(
        val productTypeId: String,
        val quantity: Int,
        val title: String,
        val price: BigDecimal
    )

    data class BrazeActionTrack(
        val orderId: String,
        val brazeActionItems: ArrayList<BrazeActionItem>
    )

    @Suppress("unused")
    @JvmStatic
    fun logFPPurchaseAction(brazeActionTrack: BrazeActionTrack) {
        /**
         * An exception stops the loop: items already sent stay sent, and later items are not sent.
         */
        runCatching {
            brazeActionTrack.brazeActionItems.forEach { actionItem ->
                logCustomEvent(
                    "Action: Product Purchased",
                    buildActionProperties(brazeActionTrack.orderId, actionItem)
                )
            }
        }.onFailure { LoggerUtil.logException("BrazeTrackHelper", it) }
    }
    /**
     * Price stays a BigDecimal here and becomes a Double only when the map is turned into
     * BrazeProperties.
     */
    private fun buildActionProperties(orderId: String, actionItem: BrazeActionItem): Map<String, Any> {
        return mutableMapOf(
            "order_id" to orderId,
            "quantity" to actionItem.quantity,
            "title" to actionItem.title,
            "price" to actionItem.price,
            "product_type_id" to actionItem.productTypeId
        )
    }
    /**
     * The instance is looked up on every call, not cached. The result is null both when no
     * Application is registered and when Braze.getInstance throws, so callers use ?. and drop the
     * event.
     */
    private fun getBrazeInstance(): Braze? {
        return runCatching {
            val context = AppInfo.getApplication()
            if (context != null) {
                Braze.getInstance(context)
            } else {
                Log.e("BrazeTrackHelper", "getBrazeInstance: Application is null")
                null
            }
        }.onFailure {
            LoggerUtil.logException("BrazeTrackHelper", it)
        }.getOrNull()
    }

    private fun logCustomEvent(trackName: String, properties: Map<String, Any?>) {
        Log.i("BrazeTrackHelper", "logCustomEvent $trackName: $properties")
        // The info log above is written even when the instance is null and nothing is sent.
        getBrazeInstance()?.logCustomEvent(trackName, properties.toBrazeProperties())
    }
    /**
     * Null values are skipped rather than stored. Float and BigDecimal are sent as Double, so a
     * BigDecimal price of 19.99 arrives as the double 19.99. Types not listed are sent as their
     * toString() text.
     */
    private fun Map<String, Any?>.toBrazeProperties(): BrazeProperties {
        return BrazeProperties().apply {
            for ((key, value) in this@toBrazeProperties) {
                if (value == null) continue
                when (value) {
                    is String -> addProperty(key, value)
                    is Int -> addProperty(key, value)
                    is Long -> addProperty(key, value)
                    is Double -> addProperty(key, value)
                    is Float -> addProperty(key, value.toDouble())
                    is Boolean -> addProperty(key, value)
                    is Date -> addProperty(key, value)
                    is BigDecimal -> addProperty(key, value.toDouble())
                    else -> addProperty(key, value.toString())
                }
            }
        }
    }

    @Suppress("unused")
    @JvmStatic
    fun logFPPurchase(
        orderId: String,
        currencyCode: String,
        grandTotal: Float,
        isNewUser: Boolean,
    ) {
        // Clamps the total to at least 0.01, so a grandTotal of 0 or -5 is reported as 0.01 in
        // both amount and price.
        var priceSafe = max(0.01f, grandTotal)
        runCatching {
            // One map is reused for the purchase and for every custom event that follows.
            // is_first_purchase is sent as 1 or 0, not as a Boolean.
            val properties = mutableMapOf<String, Any>("order_id" to orderId, "event_id" to orderId, "is_first_purchase" to if (isNewUser) 1 else 0, "amount" to FinanceMath.floatToBigDecimal(priceSafe))
            val price = FinanceMath.floatToBigDecimal(priceSafe)

            Log.i("BrazeTrackHelper", "logPurchase orderId=$orderId, currency=$currencyCode, price=$price, properties=$properties")
            getBrazeInstance()?.logPurchase(orderId, currencyCode, price, properties.toBrazeProperties())

            // This tests the raw grandTotal against 0.001f, not priceSafe, so for a zero total the
            // reported amount is still the clamped 0.01.
            if (isNewUser && FinanceMath.isGreater(grandTotal, 0.001f)) {
                logCustomEvent("paid_order_first_purchase", properties)
            }

            // Exactly one of first_purchase or return_purchase is logged on each call, after the
            // purchase and any paid_order_first_purchase event.
            if (isNewUser) {
                logCustomEvent("first_purchase", properties)
            } else {
                logCustomEvent("return_purchase", properties)
            }
        }.onFailure {
            LoggerUtil.logException("BrazeTrackHelper", it)
        }
    }
}
