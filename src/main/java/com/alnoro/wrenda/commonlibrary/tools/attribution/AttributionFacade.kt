package com.alnoro.wrenda.commonlibrary.tools.attribution

import android.content.Context
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import java.util.concurrent.CopyOnWriteArrayList

/** The app's one entry to its attribution providers: each call goes to every enabled provider. */
object AttributionFacade {
    private val providers = CopyOnWriteArrayList<AttributionProvider>()

    /** Adds the provider; one with the same id replaces the older one. */
    @JvmStatic
    fun register(provider: AttributionProvider) {
        providers.removeAll { it.id == provider.id }
        providers.add(provider)
    }

    @JvmStatic
    fun providerById(id: String): AttributionProvider? = providers.firstOrNull { it.id == id }

    @JvmStatic
    fun initializeAll(context: Context) = each("initialize") { it.initialize(context) }

    @JvmStatic
    fun setPushToken(token: String?, context: Context?) {
        if (token.isNullOrBlank()) return
        each("registerPushToken") { it.registerPushToken(token, context) }
    }

    @JvmStatic
    fun trackPurchase(purchase: AttributionPurchase) = each("trackPurchase") { it.trackPurchase(purchase) }

    @JvmStatic
    fun trackRegistration(userId: String?, method: String?) {
        val registration = AttributionRegistration(userId ?: "", method ?: "")
        each("trackRegistration") { it.trackRegistration(registration) }
    }

    /** Forgets the user in every provider and stops them (account deletion). */
    @JvmStatic
    fun clear(context: Context?) {
        providers.forEach { p -> runCatching { p.disable(context) }.onFailure { LoggerUtil.logException("AttributionFacade.clear", it) } }
    }

    private inline fun each(what: String, action: (AttributionProvider) -> Unit) {
        providers.filter { it.isEnabled }.forEach { p ->
            runCatching { action(p) }.onFailure { LoggerUtil.logException("AttributionFacade.$what(${p.id})", it) }
        }
    }
}
