package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list

import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.facebook.internal.FacebookInitProvider
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellTemplateActivity
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItemManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicSizeFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.SeriesPcuCategoryItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.SeriesPcuViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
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
class SeriesPcuListFragmentTest {
    @Test
    fun confirmingASeriesInTheCarouselPicksItAndOpensTheSizePage() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.zalrolix.photoart.FacebookInitProvider")
        val product = MDProductFactory.MDProductInfo()
        product.dynamicPcuId = "tpl"
        product.skuList.add(MDProductFactory.getInstance().createSkuInfo("S8x10", JSONObject()))
        MDUpsellManager.getInstance().productInfo = product
        DynamicItemManager.getInstance().clear()
        DynamicPCUManager.getInstance().currentTemplateId = null
        DynamicPCUManager.getInstance().currentSku = null
        // Two carousel series and one that the carousel does not show (display type 0).
        DynamicPCUManager.getInstance().pcuOptionMap["series_list"] = JSONObject("""{"ui_type":"carousel","categories":[
            {"title":"Classic","display_type":1},{"title":"Grid","display_type":0},{"title":"Modern","display_type":1}]}""")
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), MDUpsellTemplateActivity::class.java)
                .putExtra("INTENT_PARAM_PRODUCT", MD_UPSELL_TYPE.DYNAMIC)
            val controller = Robolectric.buildActivity(MDUpsellTemplateActivity::class.java, intent)
            controller.get().setTheme(R.style.AppTheme)
            val activity = controller.setup().get()
            shadowOf(Looper.getMainLooper()).idle()

            val page = activity.supportFragmentManager.fragments.single() as SeriesPcuListFragment
            val pager = page.requireView().findViewById<ViewPager2>(R.id.vp)
            assertEquals(2, pager.adapter!!.itemCount)

            page.requireView().findViewById<Button>(R.id.btn_confirm).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val picked = ViewModelProvider(activity)[SeriesPcuViewModel::class.java].selectedItem as SeriesPcuCategoryItem
            assertEquals("Classic", picked.title)
            assertTrue(activity.supportFragmentManager.fragments.single() is DynamicSizeFragment)
        } finally {
            DynamicPCUManager.getInstance().pcuOptionMap.remove("series_list")
        }
    }
}
