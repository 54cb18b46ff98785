package com.zalrolix.screens.mydeals.upsell.product

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellActivity
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.ItemLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest

/** A T-shirt deal opens MDUpsellActivity on the T-shirt page: it starts on the default SKU, and a colour tap picks that colour's SKU in the size chosen. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class TShirtFragmentTest {
    @Test
    fun theTShirtDealStartsOnItsDefaultSkuAndAColourTapPicksThatColoursSkuInTheSize() {
        val items = listOf("R-M" to "#FF0000|M", "R-L" to "#FF0000|L", "B-L" to "#0000FF|L")
            .joinToString(",") { (sku, key) -> """{"sku":"$sku","type":"tshirt","color_size":"$key","subtitle":"x","is_default":${sku == "R-L"}}""" }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyDealsHelper.startUpsellFlow(host, JSONObject("""{"type":"tshirt","items":[$items]}"""), null)
        val controller = Robolectric.buildActivity(MDUpsellActivity::class.java, shadowOf(host).nextStartedActivity)
        controller.get().setTheme(R.style.AppTheme)
        val screen = controller.setup().get()

        val page = screen.upsellFragment as TShirtFragment
        assertEquals("R-L", page.selectedSku.skuId)
        assertEquals("Size: L", screen.findViewById<TextView>(R.id.choose_size).text.toString())
        val colours = screen.findViewById<ItemLayout>(R.id.square_colors)
        assertEquals(2, colours.childCount) // red and blue are both offered in L

        (colours.getChildAt(1) as ViewGroup).performClick()
        assertEquals("B-L", page.selectedSku.skuId)
    }
}
