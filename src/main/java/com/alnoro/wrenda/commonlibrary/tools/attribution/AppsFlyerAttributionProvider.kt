package com.alnoro.wrenda.commonlibrary.tools.attribution

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.AppsFlyerManager
import com.appsflyer.AppsFlyerLib

/**
 * AppsFlyer behind the common attribution layer. The SDK itself is set up by AppsFlyerManager and
 * reports its links through its own conversion listener, so incoming intents end here at once.
 */
class AppsFlyerAttributionProvider(
    private val enabledSupplier: () -> Boolean,
    private val purchaseEnabledSupplier: () -> Boolean
) : AttributionProvider {
    override val id: String
        get() = "appsflyer"

    override val isEnabled: Boolean
        get() = enabledSupplier()

    override fun initialize(context: Context) {}

    override fun handleIncomingIntent(activity: Activity, intent: Intent, callback: AttributionDeeplinkCallback) {
        callback.onFinish()
    }

    override fun trackPurchase(purchase: AttributionPurchase) {
        if (!AppsFlyerManager.initialized || !purchaseEnabledSupplier()) return
        val values = hashMapOf<String, Any>(
            "af_revenue" to purchase.revenue,
            "af_currency" to purchase.currency.ifBlank { Localize.getCurrencyCode() },
            "af_order_id" to purchase.orderId,
            "af_first_purchase" to purchase.firstPurchase
        )
        AppsFlyerLib.getInstance().logEvent(AppInfo.getApplication(), "af_purchase", values)
    }

    override fun trackRegistration(registration: AttributionRegistration) {
        if (!AppsFlyerManager.initialized) return
        AppsFlyerLib.getInstance().logEvent(
            AppInfo.getApplication(),
            "af_complete_registration",
            hashMapOf<String, Any>("af_registration_method" to registration.method, "af_customer_user_id" to registration.userId)
        )
    }

    override fun disable(context: Context?) {
        if (context != null) AppsFlyerLib.getInstance().stop(true, context.applicationContext)
    }

    override fun getTrueLinkHosts(): Set<String> = AppsFlyerManager.linkHosts

    override fun registerPushToken(token: String, context: Context?) {
        if (context == null || token.isBlank() || !AppsFlyerManager.initialized) return
        AppsFlyerLib.getInstance().updateServerUninstallToken(context.applicationContext, token)
    }
}
