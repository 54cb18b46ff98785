package com.alnoro.jallator

import android.content.Intent
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.tools.deeplink.DEEPLINK_FROM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Deep links: a link waits for the home screen with its promo code; a web link opens the browser. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class DeepLinkControllerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() {
        DeepLinkController.instance = null
    }

    @Test
    fun aPromoLinkWaitsForTheHomeScreenUntilServed() {
        val controller = DeepLinkController.sharedController()
        assertTrue(controller.handleDeepLink(app, "app://open?type=mydeals&promo=SAVE10", DEEPLINK_FROM.PUSH, false))

        val home = shadowOf(app).nextStartedActivity
        assertEquals("com.alnoro.jallator.workflow.pages.home.StartActivity", home.component!!.className)
        assertTrue(controller.hasPendingDeepLink())
        assertEquals("SAVE10", controller.promoCode)
        assertTrue(controller.hasValidPromoCode())
        assertTrue(controller.isPromoCodeFromPushPO())
        assertTrue(controller.isFromMDProgram())
        assertFalse(controller.isFromMCProgram())
        assertFalse(controller.allowsPromoOverlay())

        controller.consumeCurrentItem()
        assertFalse(controller.hasPendingDeepLink())
        // The same link is not taken in again unless forced.
        assertFalse(controller.handleDeepLink(app, "app://open?type=mydeals&promo=SAVE10", DEEPLINK_FROM.OTHERS, false))
    }

    @Test
    fun aWebLinkOpensTheBrowserAndWaitsForNothing() {
        val controller = DeepLinkController.sharedController()
        assertTrue(controller.handleDeepLink(app, "https://example.com/page", DEEPLINK_FROM.OTHERS, false))
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertFalse(controller.hasPendingDeepLink())
    }
}
