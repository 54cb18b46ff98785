package com.zalrolix.screens.mydeals.upsell.product.multipcu

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.facebook.internal.FacebookInitProvider
import com.zalrolix.photoart.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class MultiPcuActivityTest {
    private fun offer(app: String) = JSONObject(mapOf("install_url" to "https://store.test/$app", "cta_button_name" to "Get $app",
        "cta_button_text_color" to "#FFFFFF", "cta_button_background_color" to "#000000", "no_thanks_name" to "No thanks",
        "no_thanks_text_color" to "#000000", "background_width" to 300, "background_height" to 400))

    private fun openPage(): MultiPcuActivity {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.zalrolix.photoart.FacebookInitProvider")
        // The order result carries the offers (PaymentActivity); the order confirmation opens the page.
        MultiPCUHelper.configJson = JSONObject().put("multi_app_pcu", JSONArray().put(offer("a")).put(offer("b")))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MultiPCUHelper.showMultiPCU(host)
        val controller = Robolectric.buildActivity(MultiPcuActivity::class.java, shadowOf(host).nextStartedActivity)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    @Test
    fun declinedOffersLeaveThePageAndTheLastOneClosesIt() {
        val page = openPage()
        fun declineFirst() {
            ShadowLooper.idleMainLooper()
            val holder = page.binding.recyclerView.findViewHolderForAdapterPosition(0)!!
            holder.itemView.findViewById<TextView>(R.id.btn_no_thanks).performClick()
        }
        declineFirst()
        assertEquals(listOf("https://store.test/b"), MultiPCUHelper.getMultiPCUData()!!.map { it.install_url })
        declineFirst()
        assertTrue(page.isFinishing)
        assertEquals(null, MultiPCUHelper.savedData)
    }

    @Test
    fun ctaThatNoAppCanOpenLeavesNoPendingPageAdvance() {
        val page = openPage()
        // No app resolves the install URL, so startActivity throws ActivityNotFoundException.
        shadowOf(page.application).checkActivities(true)
        ShadowLooper.idleMainLooper()
        page.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.cta).performClick()
        // Nothing was opened, so the next resume must not advance to the second offer.
        assertFalse(page.pendingScroll)
    }
}
