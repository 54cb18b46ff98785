package com.zalrolix.screens.mydeals.upsell.product.pca

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.workflow.pages.upsell.LoadingActivity
import com.zalrolix.common.MDCart
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.product.pcu.PhotoBookGifPCUActivity
import com.zalrolix.screens.mydeals.upsell.sku.SkuHelper
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest

/** A photo book GIF deal opens the animated PCA, whose pages hold the cart's photos in their rects. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class AnimatedPcaTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun png(name: String, width: Int, height: Int) = File(app.cacheDir, name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.absolutePath

    @Test
    fun theAnimatedPhotoBookPutsTheCartPhotosOnEachOfItsPages() {
        MDCart.getInstance().items.clear()
        MDCart.getInstance().items.add(MDCart.MDCartItem().apply { imagePath = png("cart.png", 60, 60) })
        // Two pages of 100x200: the first with two photo rects, the second with one.
        val json = JSONObject("""{"type":"photobook_gif","items":[
            {"sku":"P1","button_text":"Make my book","image_url":"${png("page1.png", 100, 200)}","photo_rects":[[10,20,40,60],[50,100,90,180]]},
            {"sku":"P2","image_url":"${png("page2.png", 100, 200)}","photo_rects":[[0,0,50,50]]}]}""")
        // The price table and the SKU map are loaded, so LoadingActivity goes on with the deal at once.
        Price.preferenceCache = HashMap()
        SkuHelper.skuMapReady = true
        val loading = Robolectric.buildActivity(LoadingActivity::class.java, Intent(app, LoadingActivity::class.java)
            .putExtra("PARAM_FROM", MDUpsellFrom.PCU_FROM_DEEPLINK).putExtra("PARAM_UPSELL_OBJ", json.toString()))
        loading.get().setTheme(R.style.AppTheme)
        val shadow = shadowOf(loading.setup().get())
        var opened: Intent? = null
        val started = System.currentTimeMillis() + 5000
        while (opened == null && System.currentTimeMillis() < started) {
            Thread.sleep(20)
            opened = shadow.nextStartedActivity
        }
        assertEquals(PhotoBookGifPCUActivity::class.java.name, opened!!.component!!.className)

        val controller = Robolectric.buildActivity(PhotoBookGifPCUActivity::class.java, opened)
        controller.get().setTheme(R.style.AppTheme)
        val screen = controller.setup().get()
        val deadline = System.currentTimeMillis() + 5000
        while (screen.photoViews.flatten().any { it.drawable == null } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the photos' placing runs after their drawables are set
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, screen.previewContainer.childCount)
        assertEquals(listOf(2, 1), screen.photoViews.map { views -> views.count { it.drawable != null } })
        // The page is cropped to fill the container; each photo sits in its rect at that scale.
        val box = screen.previewContainer
        val scale = maxOf(box.width / 100f, box.height / 200f)
        val second = screen.photoViews[0][1].layoutParams as FrameLayout.LayoutParams
        assertEquals(Math.round(40 * scale), second.width)
        assertEquals(Math.round(50 * scale - (100 * scale - box.width) / 2f), second.leftMargin)
        assertEquals("Make my book", screen.findViewById<Button>(R.id.button_personalize).text.toString())
    }
}
