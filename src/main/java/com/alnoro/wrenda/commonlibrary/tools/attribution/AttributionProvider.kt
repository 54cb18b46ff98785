package com.alnoro.wrenda.commonlibrary.tools.attribution

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** One attribution SDK behind the common attribution layer (AttributionFacade). */
interface AttributionProvider {
    val id: String
    val isEnabled: Boolean

    fun initialize(context: Context)

    /** Resolves an incoming link; ends in exactly one of callback.onDeeplink or callback.onFinish. */
    fun handleIncomingIntent(activity: Activity, intent: Intent, callback: AttributionDeeplinkCallback)

    fun trackPurchase(purchase: AttributionPurchase)

    fun trackRegistration(registration: AttributionRegistration)

    fun disable(context: Context?)

    /** Hosts of this provider's own short links. */
    fun getTrueLinkHosts(): Set<String>

    fun registerPushToken(token: String, context: Context?)

    /** A link on one of this provider's hosts. */
    fun isAttributionLink(uri: Uri): Boolean {
        val host = uri.host ?: return false
        return getTrueLinkHosts().any { it.equals(host, ignoreCase = true) }
    }
}
