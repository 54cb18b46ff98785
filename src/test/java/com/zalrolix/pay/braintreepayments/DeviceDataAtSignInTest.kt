package com.zalrolix.pay.braintreepayments

import android.os.Looper
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.standin.StandInServer
import com.jalvafen.api.JalvafenSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import com.alnoro.jallator.workflow.pages.login.signInThroughPage
import start.StartCommandTest
import java.time.Duration

/**
 * The fraud device data of checkouts: the app's launch takes the Jalvafen merchant id from the
 * server's preferences, and the collection that a sign-in starts is made for that merchant (the
 * collector refuses any id that is not six or fifteen digits).
 */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class DeviceDataAtSignInTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theLaunchGivesTheMerchantAndASignInCollectsDeviceDataForIt() {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        RuntimeEnvironment.getApplication()
        if (Account.hasLogin()) Account.logoutByUser()
        Robolectric.buildActivity(StartActivity::class.java).setup()
        for (i in 0 until 200) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // the launch answer is applied off the main thread; the sign-in waits for its merchant
            if (server.log.any { it.contains("app.launch") } && server.awaitIdle(100, 10_000) && JalvafenSDK.getMerchantId() == "604218") break
        }
        shadowOf(Looper.getMainLooper()).idle()

        signInThroughPage(server)
        // the collection starts 5 s after the sign-in; a checkout waits for it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        var done = false
        BrainTreeDeviceDataUtil.waitDeviceData { done = true }
        // the errors the collections report (one made before the launch's answer came is for no merchant)
        fun reported() = synchronized(server.trackedEvents) { server.trackedEvents.filter { it.optString("event") == "jalvafen_error_desc" } }
            .map { it.getJSONObject("params").getString("error_info") }
        for (i in 0 until 200) {
            if (done && reported().contains("NO_NETWORK")) break
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The collection is made for the server's merchant and passes its checks up to the network,
        // which the host does not give: the checkout goes on without device data. (The launch's own
        // collection, for no merchant, may report after it.)
        assertTrue(done)
        assertEquals("604218", JalvafenSDK.getMerchantId())
        assertTrue(reported().toString(), reported().contains("NO_NETWORK"))
    }
}
