package com.zalrolix.utils

import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.zalrolix.screens.mydeals.upsell.MDUpsellTrackingSource
import org.json.JSONObject

/**
 * The Amplitude events of the my-deals flows. Each event can carry the flow's common properties:
 * where the current upsell came from (upsell_source, upsell_workflow, upsell_entrance).
 */
object MDAmplitudeEventHelper {

    @JvmStatic
    fun getInstance(): MDAmplitudeEventHelper = this

    /** A new map each call with the current flow's upsell fields. */
    @JvmStatic
    fun commonProperties(): HashMap<String, Any?> =
        HashMap<String, Any?>(MDUpsellTrackingSource.getMyDealsSDKTrackingParams())

    /** The common properties as JSON. */
    @JvmStatic
    fun getCommonProperties(): JSONObject = JSONObject(commonProperties() as Map<*, *>)

    /** Sends the event with the given properties (none for null). */
    @JvmStatic
    fun logEvent(eventType: String, properties: Map<String, Any?>?) {
        AmplitudeEventHelper.sendAmplitudeEvent(eventType, properties?.let { JSONObject(it as Map<*, *>) })
    }

    @JvmStatic
    fun logEvent(eventType: String, properties: JSONObject?) {
        AmplitudeEventHelper.sendAmplitudeEvent(eventType, properties)
    }

    @JvmStatic
    fun sendEvent(eventType: String, properties: JSONObject?) {
        AmplitudeEventHelper.sendAmplitudeEvent(eventType, properties)
    }

    /** A design page put its product into the cart (the purchase button), with the common properties. */
    @JvmStatic
    fun trackAddToCart() {
        logEvent("MyDeals.Designer.AddToCart.Tapped", commonProperties())
    }

    /** The common properties, as the tracking of the address pages names them. */
    @JvmStatic
    fun getEventProperties(): HashMap<String, Any?> = commonProperties()

    @JvmStatic
    fun trackEvent(eventType: String, properties: Map<String, Any?>?) {
        logEvent(eventType, properties)
    }

    /** The payment of a my-deals checkout was requested with this method, with the common properties. */
    @JvmStatic
    fun checkOutPaymentRequested(paymentMethodName: String) {
        val properties = commonProperties()
        properties["PaymentMethod"] = paymentMethodName
        logEvent("MyDeals.Checkout.PaymentRequested", properties)
    }

    /** The payment method chosen at the my-deals checkout, with the common properties. */
    @JvmStatic
    fun trackPaymentMethod(paymentMethod: String) {
        val properties = commonProperties()
        properties["PaymentMethod"] = paymentMethod
        logEvent("MyDeals.Checkout.PaymentMethod", properties)
    }
}
