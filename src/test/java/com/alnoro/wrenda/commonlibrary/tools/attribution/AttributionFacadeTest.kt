package com.alnoro.wrenda.commonlibrary.tools.attribution

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class AttributionFacadeTest {
    private class RecordingProvider(override val isEnabled: Boolean) : AttributionProvider {
        val calls = ArrayList<String>()
        override val id: String = "recording"
        override fun initialize(context: Context) { calls += "init" }
        override fun handleIncomingIntent(activity: Activity, intent: Intent, callback: AttributionDeeplinkCallback) = callback.onFinish()
        override fun trackPurchase(purchase: AttributionPurchase) { calls += "purchase:" + purchase.orderId }
        override fun trackRegistration(registration: AttributionRegistration) { calls += "registration:" + registration.method }
        override fun disable(context: Context?) { calls += "disable" }
        override fun getTrueLinkHosts(): Set<String> = setOf("go.shop.example")
        override fun registerPushToken(token: String, context: Context?) { calls += "token" }
    }

    @Test
    fun callsReachTheEnabledRegisteredProvider() {
        val provider = RecordingProvider(true)
        AttributionFacade.register(provider)
        assertSame(provider, AttributionFacade.providerById("recording"))

        AttributionFacade.trackPurchase(AttributionPurchase("o-1", 19.99f, "USD", 0f, 4.99f, true, false, null))
        AttributionFacade.trackRegistration("42", "Manual")
        AttributionFacade.setPushToken("", null)
        assertEquals(listOf("purchase:o-1", "registration:Manual"), provider.calls)

        val off = RecordingProvider(false)
        AttributionFacade.register(off)
        AttributionFacade.trackRegistration("42", "Google")
        assertEquals(emptyList<String>(), off.calls)
    }
}
