package com.zalrolix.screens.mydeals.upsell.product.pca

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.zalrolix.photoart.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest

/** The drawer's ink deal: MyDealsHelper (with the app, PurpleRainApp, running) opens the ink PCA screen. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class MDInkPCAActivityTest {
    @Test
    fun theDrawerInkDealOpensTheInkPcaAndNoThanksClosesIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val deal = JSONObject("""{"type":"drawer_ink_email_and_po","items":[{"sku":"INK1","button_text":"Get the stamp","store_url":"https://store.test/ink"}]}""")
        MyDealsHelper.startUpsellFlow(host, deal, null)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(MDInkPCAActivity::class.java.name, started.component?.className)
        val controller = Robolectric.buildActivity(MDInkPCAActivity::class.java, started)
        controller.get().setTheme(R.style.AppTheme)
        val ink = controller.setup().get()
        assertEquals("Get the stamp", ink.findViewById<Button>(R.id.button_personalize).text.toString())
        ink.findViewById<TextView>(R.id.txt_nothanks).performClick()
        assertTrue(ink.isFinishing)
    }
}
