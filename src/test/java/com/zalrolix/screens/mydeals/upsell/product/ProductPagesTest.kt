package com.zalrolix.screens.mydeals.upsell.product

import android.app.Activity
import android.os.Looper
import android.view.View
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.zalrolix.common.MDCart
import com.zalrolix.photoart.R
import com.zalrolix.screens.MDBaseDesignFragment
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellActivity
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.ItemLayout
import com.zalrolix.views.ImageTouchView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowAlertDialog
import start.StartCommandTest

/** Canvas, easel, tote, poster, plate, grocery, wall frame and wooden heart deals open their design pages in MDUpsellActivity; the size and quantity chosen there make the page's order. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class ProductPagesTest {
    @Test
    fun theToteSizeAndQuantityChosenGoIntoTheCartItemWithItsPhoto() {
        val item = photoItem("T16")
        try {
            val page = openDeal("tote", """[{"sku":"T16","width":"16","height":"16","items":[{"name":"16x16 Tote","sku":"T16",
                "size":"16x16"},{"name":"18x18 Tote","sku":"T18","size":"18x18"}]},{"sku":"T18","width":"18","height":"18"}]""",
                ""","width":160,"height":160""").upsellFragment as ToteFragment
            awaitPhoto(page)
            page.itemLayout!!.getChildAt(1).performClick()
            page.qtySquare.plusView.performClick()
            assertEquals("2 Totes", page.qtySquare.quantityView.text.toString())
            page.purchaseButton!!.performClick()
            assertEquals(2, item.getSkuQuantity("T18"))
        } finally {
            dropItem(item)
        }
    }

    @Test
    fun theCanvasSizeAndQuantityChosenGoIntoTheCartItemCappedBySize() {
        val item = photoItem("C8")
        try {
            val screen = openDeal("canvas_ship", """[{"sku":"C8","width":"8","height":"10","items":[{"name":"8x10","sku":"C8",
                "size":"8x10","max_quantity":3},{"name":"11x14","sku":"C11","size":"11x14"}]},{"sku":"C11","width":"11","height":"14"}]""")
            val page = screen.upsellFragment as CanvasFragment
            awaitPhoto(page)
            screen.findViewById<View>(R.id.choose_quantity_layout).performClick()
            assertEquals(3, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.size)
            page.itemLayout!!.getChildAt(1).performClick()
            screen.findViewById<View>(R.id.choose_quantity_layout).performClick()
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4)
            page.purchaseButton.performClick()
            assertEquals(5, item.getSkuQuantity("C11"))
        } finally {
            dropItem(item)
        }
    }

    @Test
    fun theEaselSizeChoiceSelectsItsSkuAndRotatesOnlyWithBothOverlays() {
        val page = openDeal("easel", """[{"sku":"E5","overlays":{"vertical":{"url":"v","width":10,"height":20},
            "horizontal":{"url":"h","width":20,"height":10}},"items":[{"name":"5x7","sku":"E5","size":"5x7"},
            {"name":"8x10","sku":"E8","size":"8x10"}]},{"sku":"E8"}]""").upsellFragment as EaselFragment
        assertEquals(View.VISIBLE, page.rotateButton.visibility)
        page.view!!.findViewById<ItemLayout>(R.id.size_picker).getChildAt(1).performClick()
        assertEquals("E8", page.selectedSku.sku)
        assertEquals(View.INVISIBLE, page.rotateButton.visibility)
    }

    @Test
    fun thePosterPlateGroceryWallFrameAndWoodenHeartPagesPutTheQuantityChosenOfThePhotoInTheCart() {
        for (type in listOf("poster", "plate", "grocery", "wallframe", "woodenheart")) {
            val item = photoItem("A8")
            try {
                val controller = dealController(type, """[{"sku":"A8","width":"8","height":"10","print_width":"8","print_height":"10"}]""", ""","banner_url":"${item.imagePath}"""")
                val screen = controller.get()
                awaitPhoto(screen.upsellFragment as MDBaseDesignFragment)
                screen.findViewById<View>(R.id.choose_quantity_layout).performClick()
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
                screen.findViewById<View>(R.id.button_purchase).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(type, 3, item.getSkuQuantity("A8"))
                // the purchased quantity stays in the cart item when the page resumes
                controller.pause().resume()
                assertEquals(type, 3, item.getSkuQuantity("A8"))
            } finally {
                dropItem(item)
            }
        }
    }

    @Test
    fun anOrnamentDealForAPhotoOfAnotherSkuOpensOnItsFirstSku() {
        val item = photoItem("A8")
        try {
            val page = openDeal("ornament", """[{"sku":"O1","width":"3","height":"3","print_width":"3","print_height":"3"}]""").upsellFragment as OrnamentFragment
            assertEquals("O1", page.selectedSku.skuId)
        } finally {
            dropItem(item)
        }
    }

    /** A photo of the order (a real PNG) already holding one of the sku, as the upsell's cart item. */
    private fun photoItem(sku: String): MDCart.MDCartItem {
        val photo = File.createTempFile("deal", ".png")
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo)
        val item = MDCart.MDCartItem().apply { itemId = "P1"; imagePath = photo.path; skus[sku] = 1 }
        MDCart.getInstance().addItem(item)
        MDUpsellManager.getInstance().addUpsellItem(item)
        return item
    }

    private fun dropItem(item: MDCart.MDCartItem) {
        MDCart.getInstance().removeItem(item)
        MDUpsellManager.getInstance().upsellItems.clear()
    }

    /** The photo loads off the main thread into the design page's slot. */
    private fun awaitPhoto(page: MDBaseDesignFragment) {
        for (i in 0 until 100) {
            if (page.addImageBoxes?.get(0)?.findViewById<ImageTouchView>(R.id.select_size_tshirt_add_image)?.maskHelper != null) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun openDeal(type: String, skus: String, options: String = ""): MDUpsellActivity =
        dealController(type, skus, options).get()

    private fun dealController(type: String, skus: String, options: String = ""): ActivityController<MDUpsellActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyDealsHelper.startUpsellFlow(host, JSONObject("""{"type":"$type","items":$skus$options}"""), null)
        val started = shadowOf(host).nextStartedActivity
        val controller = Robolectric.buildActivity(MDUpsellActivity::class.java, started)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup()
    }
}
