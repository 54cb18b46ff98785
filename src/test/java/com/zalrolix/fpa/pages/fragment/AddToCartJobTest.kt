package com.zalrolix.fpa.pages.fragment

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alnoro.jallator.workflow.pages.selectphoto.FPSelectPhotoActivity
import com.zalrolix.fpa.pages.activity.DesignerActivity
import com.zalrolix.fpa.pages.activity.PDPActivity
import com.zalrolix.gallerylib.local.bean.LocalBean
import com.zalrolix.gallerylib.local.fragment.LocalPhotosPage
import com.zalrolix.gallerylib.manager.GallerySelectedManager
import org.json.JSONObject
import java.io.File
import java.net.URL
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.alnoro.jallator.info.Account
import com.alnoro.standin.StandInServer
import com.jallator.shippingaddress.view.ShippingAddressActivity
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.model.CategoryDesign
import com.zalrolix.fpa.model.SectionCategory
import com.zalrolix.fpa.pages.activity.CategoryActivity
import com.zalrolix.fpa.pages.activity.CategoryPageConfig
import com.zalrolix.fpa.pages.activity.DesignerPageConfig
import com.zalrolix.fpa.pages.activity.HangingOptionsActivity
import com.zalrolix.fpa.pages.activity.ShoppingCartActivity
import com.zalrolix.fpa.viewmodel.FPACategoryViewModel
import com.zalrolix.fpa.viewmodel.ShoppingCartViewModel
import com.zalrolix.photoart.R
import com.zalrolix.ucd.repository.UCDTemplateRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import com.alnoro.jallator.workflow.pages.login.signInThroughPage
import start.StartCommandTest
import java.time.Duration

/**
 * The designer's add to cart in the app (PurpleRainApp): a signed-in customer designs an item (its
 * text and photo in the designer) and goes on from its hanging options; the item is added to the
 * cart at its price, the cart lists it, and its Edit loads the item's template back into the designer.
 */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class AddToCartJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    private fun idle(until: () -> Boolean = { true }) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        }
    }

    private fun <A : Activity> open(intent: Intent): A {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<A>
        val controller = Robolectric.buildActivity(cls, intent)
        controller.get().setTheme(R.style.AppTheme)
        return controller.create().start().postCreate(null).resume().visible().get().also { idle() }
    }

    private fun page(activity: FPABaseActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragment_content) as FPABaseFragment

    private fun next(activity: Activity): Intent {
        idle { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    private fun signIn() = signInThroughPage(server)

    /** The views below [v], itself first. */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** A photo of the device: a PNG in the media store (as the start command's start.photos puts it). */
    private fun devicePhoto() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "beach.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        Robolectric.setupContentProvider(StartCommandTest.PhotoStore::class.java, MediaStore.AUTHORITY)
        RuntimeEnvironment.getApplication().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "beach.png"); put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/"); put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera")
            put(MediaStore.Images.Media.WIDTH, 40); put(MediaStore.Images.Media.HEIGHT, 30); put(MediaStore.Images.Media.DATA, file.absolutePath)
        })
    }

    /**
     * A design of the Sunsets category opens the designer from its product page: its text is changed in the text editor and
     * a photo of the device chosen in the gallery picker goes in its photo slot and up to the server;
     * Continue goes on to its hanging options, whose wire hanger is taken to the cart with the design's price.
     */
    @Test
    @Config(qualifiers = "h1000dp") // the category's designs on screen: a lazy grid composes what it shows
    fun theDesignersTextAndPhotoAreChangedAndItsHangerPricedInTheCart() {
        signIn()
        devicePhoto()
        GallerySelectedManager.clear()
        val app = RuntimeEnvironment.getApplication()
        val category = open<CategoryActivity>(Intent(app, CategoryActivity::class.java)
            .putExtra("bundle_params", CategoryPageConfig(SectionCategory(sectionKey = "art_prints", categoryCode = "sunsets", isDisplayPdp = true))))
        idleUntil { node(category, "Dawn") != null }
        tap(category, "Dawn")
        // its product page: Personalize makes the item, and the design's sections open the designer
        val product = open<PDPActivity>(next(category))
        idleUntil { node(product, product.getString(R.string.pdp_personalize)) != null }
        tap(product, product.getString(R.string.pdp_personalize))
        val designer = open<DesignerActivity>(next(product))
        val itemId = server.items.keys.single()
        idleUntil { views(designer.window.decorView).any { it is TextView && it.text.toString() == "Golden hour" } }

        // the text: the editor opens on it, and its Done puts the typed text in the design
        views(designer.window.decorView).first { it is TextView && it.text.toString() == "Golden hour" }.performClick()
        designer.findViewById<EditText>(R.id.edt_text).setText("Happy days")
        designer.findViewById<View>(R.id.tv_done).performClick()
        idle { UCDTemplateRepository.getCurrentTemplate()?.subTemplates?.single()?.textObjects?.single()?.text == "Happy days" }
        assertEquals("Happy days", UCDTemplateRepository.getCurrentTemplate()!!.subTemplates!!.single().textObjects!!.single().text)

        // the photo slot opens the gallery picker: with the device's photo chosen, Done puts it in the slot and sends it up
        views(designer.window.decorView).first { it.contentDescription == designer.getString(R.string.ucd_photo_select_gallery) }.performClick()
        val picker = open<FPSelectPhotoActivity>(next(designer))
        shadowOf(picker).clickMenuItem(R.string.TXT_DONE)
        val gallery = picker.supportFragmentManager.findFragmentById(R.id.fplib_selectphoto_content)!!
        var photos: LocalPhotosPage? = null
        idle { photos = descendants(gallery).filterIsInstance<LocalPhotosPage>().firstOrNull()?.takeIf { it.getAdapter().data.isNotEmpty() }; photos != null }
        val beach = photos!!.getAdapter().data.filterIsInstance<LocalBean>().single()
        photos!!.onItemClick(beach, photos!!.getAdapter().data.indexOf(beach))
        shadowOf(picker).clickMenuItem(R.string.TXT_DONE)
        idle { server.log.any { it.endsWith("photo.upload") } && server.awaitIdle(50, 5_000) }
        assertTrue(picker.isFinishing)
        assertEquals(1, server.items[itemId]!!.getJSONObject("uploads").length())
        assertEquals(beach.downloadPath, UCDTemplateRepository.getCurrentTemplate()!!.subTemplates!!.single().photoObjects!!.single().clientPhoto?.path)
        // the slot shows the photo: the design view offers the gallery there no more
        assertTrue(views(designer.window.decorView).none { it.contentDescription == designer.getString(R.string.ucd_photo_select_gallery) })

        // Continue: the design's extra options; the wire hanger is taken and the item goes to the cart
        tap(designer, designer.getString(R.string.TXT_NEXT_IT_CONTINUE))
        val options = open<HangingOptionsActivity>(next(designer))
        idleUntil { node(options, "Wire hanger") != null }
        tap(options, "Wire hanger")
        tap(options, options.getString(R.string.TXT_NEXT_IT_CONTINUE))
        idle { server.log.any { it.contains("add_to_cart") } && server.awaitIdle(50, 5_000) }
        val row = server.cart.getJSONArray("items").getJSONObject(0)
        assertEquals("Happy days", JSONObject(server.items[itemId]!!.getString("file_data")).getJSONArray("sub_templates").getJSONObject(0)
            .getJSONArray("text_objects").getJSONObject(0).getString("text"))
        assertEquals("wire" to 29.99, row.getJSONArray("upsellings").getJSONObject(0).getString("upsell_name") to row.getDouble("price"))
        assertEquals("\$36.99", URL(server.url() + "/fpa/fpa/cart_price").readText().let { JSONObject(it).getString("subtotal_desc") })
    }

    private fun descendants(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { descendants(it) }

    @Test
    fun aDesignedItemGoesToTheCartAndItsEditLoadsItBack() {
        signIn()
        assertTrue(server.log.toString(), Account.hasLogin())
        val app = RuntimeEnvironment.getApplication()
        // a tapped wall-art design of its category: the server creates the item and the hanging options follow
        val category = open<CategoryActivity>(Intent(app, CategoryActivity::class.java)
            .putExtra("bundle_params", CategoryPageConfig(SectionCategory(sectionKey = "wall_art", isDisplayPdp = false))))
        val design = CategoryDesign(designId = "DWA16x20", designName = "Sunset").apply { sectionKey = "wall_art"; showPdp = false }
        ViewModelProvider(page(category))[FPACategoryViewModel::class.java].openDesign(category, design)
        val options = open<HangingOptionsActivity>(next(category))
        val itemId = server.items.keys.single()
        val optionsPage = page(options) as HangingOptionsFragment
        // the page's on-resume effect loads the options
        idle { server.log.any { it.contains("extra_options") } && server.awaitIdle(50, 5_000) }

        // Continue: the item goes to the cart, then the address step
        optionsPage.onContinue()
        idle { server.log.any { it.contains("add_to_cart") } && server.awaitIdle(50, 5_000) }
        assertTrue(server.items[itemId]!!.getBoolean("is_in_cart"))
        assertEquals(ShippingAddressActivity::class.java.name, next(options).component?.className)

        // the cart lists the item in its design's size
        val cart = open<ShoppingCartActivity>(Intent(app, ShoppingCartActivity::class.java))
        val cartPage = page(cart) as ShoppingCartFragment
        val viewModel = ViewModelProvider(cartPage, ShoppingCartActionDispatcher(cartPage, 0).invoke() as ViewModelProvider.Factory)[ShoppingCartViewModel::class.java]
        idle { runCatching { viewModel.cartData.items.isNotEmpty() }.getOrDefault(false) }
        // the item's line, beside the cart's row of hanging-option upgrades
        val line = viewModel.cartData.items.single { !it.isCartUpsell }
        assertEquals(Triple(itemId, "16 x 20 in", 1), Triple(line.itemId, line.title, line.quantity))

        // Edit: the item's template is loaded and the designer opens on it
        runBlocking { UCDTemplateRepository.updateFullData(null) }
        viewModel.editItem(cart, line)
        val designer = next(cart).getParcelableExtra<DesignerPageConfig>("bundle_params")!!
        assertEquals(itemId, designer.itemId)
        assertEquals("DWA16x20", UCDTemplateRepository.getConfigurations()?.designId)
    }
}
