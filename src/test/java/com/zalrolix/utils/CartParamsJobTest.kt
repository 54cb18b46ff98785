package com.zalrolix.utils

import android.os.Looper
import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.workflow.pages.fpa.repos.OrderSummaryRepository
import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel
import com.alnoro.standin.StandInServer
import com.alnoro.wrenda.commonlibrary.tools.deeplink.DEEPLINK_FROM
import org.json.JSONArray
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
    private val requests = ArrayList<StandInServer.Request>()

    @After
    fun stop() = server.stop()

    /** Starts the app against the stand-in server, whose price requests are answered with [answer]. */
    private fun startApp(answer: JSONObject) {
        server.path("/fpa/fpa/cart_price") { request, _ -> requests.add(request); answer }
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        RuntimeEnvironment.getApplication()
    }

    /** Waits for the [count]th price request and its answer; that request. */
    private fun awaitRequest(count: Int): StandInServer.Request {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (requests.size >= count && server.awaitIdle(50, 5_000)) break
            Thread.sleep(25)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(count, requests.size)
        return requests.last()
    }

    @Test
    fun aCampaignLinkTakenInAfterStartReachesTheCartRequest() {
        startApp(StandInServer.ok())
        DeepLinkController.sharedController().handleDeepLink(RuntimeEnvironment.getApplication(),
            "app://open?type=mydeals&utm_source=mail&utm_campaign=spring", DEEPLINK_FROM.OTHERS, false)
        // the order summary prices the cart as it opens
        OrderSummaryViewModel(OrderSummaryRepository())
        val body = JSONObject(awaitRequest(1).body)
        assertEquals("mail", body.getString("utm"))
        assertEquals("spring", body.getString("initiate_campaign"))
    }

    @Test
    fun anEnteredPromoCodeIsSentAndClearedOnceTheServerHandledIt() {
        startApp(StandInServer.ok().put("promo_array_handle", "1"))
        val model = OrderSummaryViewModel(OrderSummaryRepository())
        assertEquals(null, awaitRequest(1).query["promo_array"])
        model.updatePromoCode("SAVE10")
        val promo = JSONArray(awaitRequest(2).query["promo_array"]).getJSONObject(0)
        assertEquals("SAVE10", promo.getString("code"))
        assertEquals(CodeType.USER.value, promo.get("source_type"))
        assertEquals(OperationType.REPLACE.value, promo.get("operation_type"))
        assertEquals("", PromoCodeHelper.promoCode)
    }
}
