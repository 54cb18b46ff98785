package com.zalrolix.screens.mydeals.upsell.product.dynamic.page

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.facebook.internal.FacebookInitProvider
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellTemplateActivity
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItemManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicPhoto
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class DynamicSizeFragmentTest {
    /** Opens the size page of a dynamic product in two sizes, designed on template "tpl" (one layout, one photo slot). */
    private fun openSizePage(): MDUpsellTemplateActivity {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.zalrolix.photoart.FacebookInitProvider")
        val product = MDProductFactory.MDProductInfo()
        product.dynamicPcuId = "tpl"
        for ((id, w, h) in listOf(Triple("S8x10", "8", "10"), Triple("S11x14", "11", "14"))) {
            product.skuList.add(MDProductFactory.getInstance().createSkuInfo(id, JSONObject()).also { it.width = w; it.height = h })
        }
        MDUpsellManager.getInstance().productInfo = product
        DynamicPCUManager.getInstance().putTemplate(JSONObject("""{"id":"tpl","width":100,"height":100,
            "layouts":[{"id":"l1","elements":["p1"]}],"photo_slots":[{"id":"p1","left":0,"top":0,"width":100,"height":100}]}"""))
        DynamicItemManager.getInstance().clear()
        DynamicPCUManager.getInstance().currentTemplateId = null
        DynamicPCUManager.getInstance().currentSku = null

        val intent = Intent(RuntimeEnvironment.getApplication(), MDUpsellTemplateActivity::class.java)
            .putExtra("INTENT_PARAM_PRODUCT", MD_UPSELL_TYPE.DYNAMIC)
        val controller = Robolectric.buildActivity(MDUpsellTemplateActivity::class.java, intent)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun theSizePageSetsThePickedSizeAndSavesTheDesign() {
        val activity = openSizePage()

        // The screen opens the size page of the product's item, one card per size.
        val page = activity.supportFragmentManager.fragments.single() as DynamicSizeFragment
        val item = DynamicItemManager.getInstance().getItem("tpl")!!
        assertEquals("S8x10", item.sku)
        // The size cards: the list inside the container the page puts in its recycler holder.
        val cards = (page.recyclerContainer.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
        assertEquals(2, cards.adapter!!.itemCount)

        // Tapping the second card gives the item that size.
        cards.measure(1000, 1000); cards.layout(0, 0, 1000, 1000)
        cards.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("S11x14", item.sku)
        assertEquals(1, page.selectedIndex)

        // With a photo in place, the purchase button saves the design and ends the flow.
        item.photos.add(DynamicPhoto("p1", "file:///photo.jpg"))
        page.requireView().findViewById<Button>(R.id.button_purchase).performClick()
        assertEquals(item, DynamicItemManager.getInstance().savedItems["tpl"])
        assertEquals(1, MDUpsellManager.getInstance().getSelectedDesigns().size)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPreviewRedrawDueAfterThePageIsRemovedDrawsNothing() {
        val fragments = openSizePage().supportFragmentManager
        val page = fragments.fragments.single() as DynamicSizeFragment
        page.contentLayout.layout(0, 0, 500, 500)
        val preview = page.contentLayout.getChildAt(0)
        // Shown again, the page posts a redraw of its preview; it is removed before the redraw runs.
        fragments.beginTransaction().hide(page).commitNow()
        fragments.beginTransaction().show(page).commitNow()
        fragments.beginTransaction().remove(page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(preview, page.contentLayout.getChildAt(0))
    }
}
