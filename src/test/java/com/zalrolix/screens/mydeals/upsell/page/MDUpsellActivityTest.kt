package com.zalrolix.screens.mydeals.upsell.page

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.zalrolix.MyDealStatusManager
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.OrnamentFragment
import com.zalrolix.screens.mydeals.upsell.product.TileFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowAlertDialog
import start.StartCommandTest

/** A drawer deal for an ornament: MyDealsHelper opens MDUpsellActivity, which shows the ornament design page. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class MDUpsellActivityTest {
    @Test
    fun theOrnamentDealShowsItsDesignPageWithQuantityAndNoThanks() {
        var skipped = false
        val listener = object : MyDealStatusManager.MyDealsStatusListener {
            override fun onUpsellSkipped(activity: FragmentActivity) { skipped = true }
        }
        val screen = openDeal("ornament", listener)

        val page = screen.upsellFragment as OrnamentFragment
        assertTrue(page.isAdded && page.view!!.isShown)
        assertTrue(screen.findViewById<Button>(R.id.button_purchase).isShown)

        screen.findViewById<View>(R.id.choose_quantity_layout).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        assertEquals("3", screen.findViewById<TextView>(R.id.choose_quantity).text.toString())

        screen.findViewById<TextView>(R.id.txt_nothanks).performClick()
        assertTrue(skipped)
    }

    @Test
    fun theTileDealShowsTheTileDesignPage() { // its layout's pager was a FrameLayout: the page crashed
        val page = openDeal("tile").upsellFragment as TileFragment
        assertTrue(page.isAdded && page.view!!.isShown && page.btnPurchase.isShown)
    }

    private fun openDeal(type: String, listener: MyDealStatusManager.MyDealsStatusListener? = null): MDUpsellActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyDealsHelper.startUpsellFlow(host, JSONObject("""{"type":"$type","items":[{"sku":"S1","type":"$type"}]}"""), listener)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(MDUpsellActivity::class.java.name, started.component?.className)
        val controller = Robolectric.buildActivity(MDUpsellActivity::class.java, started)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }
}
