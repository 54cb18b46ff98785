package com.zalrolix.utils

import android.os.Looper
import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.workflow.pages.fpa.repos.OrderSummaryRepository
import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel
import com.alnoro.standin.StandInServer
import com.alnoro.wrenda.commonlibrary.tools.deeplink.DEEPLINK_FROM
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest
import java.time.Duration

/** The checkout's cart price request carries the campaign the app was opened with and the promo code entered. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class CartParamsJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    /** Starts the app against the stand-in server, which prices the cart. */
    private fun startApp() {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        RuntimeEnvironment.getApplication()
    }

    /** Waits for the [count]th price request and its answer; the cart as the server then holds it. */
    private fun awaitRequest(count: Int): JSONObject {
        fun asked() = server.log.count { it == "POST /fpa/fpa/cart_price" }
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (asked() >= count && server.awaitIdle(50, 5_000)) break
            Thread.sleep(25)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(count, asked())
        return server.cart
    }

    @Test
    fun aCampaignLinkTakenInAfterStartReachesTheCartRequest() {
        startApp()
        DeepLinkController.sharedController().handleDeepLink(RuntimeEnvironment.getApplication(),
            "app://open?type=mydeals&utm_source=mail&utm_campaign=spring", DEEPLINK_FROM.OTHERS, false)
        // the order summary prices the cart as it opens
        OrderSummaryViewModel(OrderSummaryRepository())
        val cart = awaitRequest(1)
        assertEquals("mail", cart.getString("utm"))
        assertEquals("spring", cart.getString("initiate_campaign"))
    }

    @Test
    fun anEnteredPromoCodeIsSentAndClearedOnceTheServerHandledIt() {
        startApp()
        val model = OrderSummaryViewModel(OrderSummaryRepository())
        assertEquals(0, awaitRequest(1).getJSONArray("promo_codes").length())
        model.updatePromoCode("SAVE10")
        val promo = awaitRequest(2).getJSONArray("promo_codes").getJSONObject(0)
        assertEquals("SAVE10", promo.getString("code"))
        assertEquals(CodeType.USER.value, promo.get("source_type"))
        assertEquals("", PromoCodeHelper.promoCode)
    }
}
