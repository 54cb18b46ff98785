package com.alnoro.wrenda.commonlibrary.tools.attribution

import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.AppsFlyerManager
import com.appsflyer.AppsFlyerLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class AttributionFacadeTest {
    @Test
    fun purchasesAndRegistrationsReachTheRegisteredProvider() {
        val app = AppInfo.getApplication()
        AppsFlyerManager.initialize("dev-key", "links.shop.example", listOf("go.shop.example"), null, app)
        AttributionFacade.register(AppsFlyerAttributionProvider({ true }, { true }))
        assertNotNull(AttributionFacade.providerById("appsflyer"))

        val before = AppsFlyerLib.getInstance().getLoggedEvents().size
        AttributionFacade.trackPurchase(AttributionPurchase("o-1", 19.99f, "USD", 0f, 4.99f, true, false, null))
        AttributionFacade.trackRegistration("42", "Manual")
        val events = AppsFlyerLib.getInstance().getLoggedEvents().drop(before)
        assertEquals(listOf("af_purchase", "af_complete_registration"), events.map { it["event"] })
        assertEquals("o-1", events[0]["af_order_id"])
    }
}
