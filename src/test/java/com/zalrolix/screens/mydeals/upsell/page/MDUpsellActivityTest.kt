package com.zalrolix.screens.mydeals.upsell.page

import android.app.Activity
import android.Manifest
import com.zalrolix.screens.mydeals.upsell.ink_stamp.MDSelfInkStampActivity
import com.alnoro.jallator.workflow.pages.home.HomeMyDealsStatusListener
import android.widget.EditText
import com.alnoro.jallator.workflow.pages.upsell.FPFullScreenImageActivity
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.screens.mydeals.upsell.holidaycard.editor.MDHolidayCardTextEditActivity
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alnoro.jallator.workflow.pages.selectphoto.FPSelectPhotoActivity
import com.zalrolix.fpa.pages.activity.ShoppingCartActivity
import com.zalrolix.fpa.pages.fragment.ShoppingCartActionDispatcher
import com.zalrolix.fpa.pages.fragment.ShoppingCartFragment
import com.zalrolix.fpa.viewmodel.ShoppingCartViewModel
import com.zalrolix.fplib.workflow.selectphoto.v2.BaseGallerysFragment
import com.zalrolix.gallerylib.local.bean.LocalBean
import com.zalrolix.gallerylib.local.fragment.LocalPhotosPage
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.setMyDealsUcdTemplateData
import org.junit.Assert.assertFalse
import java.io.File
import android.content.Intent
import android.net.Uri
import com.zalrolix.views.ImageTouchView
import com.zalrolix.common.MDCart
import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalItemManager
import android.widget.ListView
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDHolidayCardActivity
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDPersonalizeFragment
import android.view.ViewGroup
import org.robolectric.shadows.ShadowLooper
import androidx.recyclerview.widget.RecyclerView
import com.alnoro.standin.StandInServer
import com.zalrolix.fpa.pages.fragment.idleUntil
import com.zalrolix.screens.MDLoadingActivity
import com.zalrolix.screens.mydeals.list.MyDealsListActivity
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alnoro.jallator.workflow.pages.upsell.LoadingActivity
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.zalrolix.calendar.info.CALDeveloperPreferences
import com.zalrolix.calendar.info.CALSKU
import com.zalrolix.calendar.workflow.pages.calendarsize.CALCalendarSizeActivityV2
import com.zalrolix.calendar.workflow.pages.calendarsize.CALCalendarSizeLoadingActivity
import com.zalrolix.calendar.workflow.pages.designphotobook.CALDesignPhotoBookActivity
import com.zalrolix.MyDealStatusManager
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.OrnamentFragment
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

    /**
     * The ornament and the tiles from the deals list: each page shows its product (the live banner's name and
     * price, the purchase button's label), its empty slot takes a photo from the app's picker, and the purchase
     * puts the deal in the cart with its price, its photo sent up (photo.upload) into its item's design; the cart's
     * Edit of the deal's item opens its designer page on that design, whose slot shows the photo the server keeps.
     */
    @Test
    fun eachDealsPageTakesAPhotoFromThePickerAndReachesTheCartWithItsPrice() {
        val server = StandInServer.start()
        try {
            putPhoto(File.createTempFile("city", ".png"))
            for ((name, price) in listOf("Photo ornament" to "$12.99", "Photo tiles" to "$19.99")) {
                val controller = Robolectric.buildActivity(MDUpsellActivity::class.java, tapDeal(dealsList(server), name))
                    .also { it.get().setTheme(R.style.AppTheme) }.setup().visible()
                val screen = controller.get()
                val purchase = screen.findViewById<Button>(R.id.button_purchase)
                idleUntil { texts(screen.window.decorView).any { it.startsWith(name) } }
                assertTrue(texts(screen.window.decorView).toString(), texts(screen.window.decorView).contains("$name $price ${description(name)}"))
                assertEquals("Add to cart", purchase.text.toString())
                assertFalse(purchase.isEnabled)

                // the empty slot opens the app's picker, whose photo tapped goes into the slot
                val slot = { screen.findViewById<View>(R.id.select_size_tshirt_add_image)?.parent as View? }
                idleUntil { slot()?.hasOnClickListeners() == true }
                slot()!!.performClick()
                pickFirstPhoto(shadowOf(screen).nextStartedActivity)
                controller.pause().resume()
                assertTrue(purchase.isEnabled)

                purchase.performClick()
                idleUntil { shadowOf(screen).peekNextStartedActivity()?.component?.className == ShoppingCartActivity::class.java.name }
                val line = cartLine(shadowOf(screen).nextStartedActivity, name)
                assertEquals(price, line.amountDesc)
                cartModel!!.editItemForUcdMyDeals(cart!!, line)
                idleUntil { shadowOf(cart!!).peekNextStartedActivity() != null }
                assertEquals(MDUUCDActivity::class.java.name, shadowOf(cart!!).nextStartedActivity.component?.className)
                val photoSlot = UCDTemplateRepository.fullData.value!!.ucdTemplate!!.subTemplates!![0].photoObjects!![0]
                assertTrue(server.log.toString(), server.photos.containsKey(Uri.parse(photoSlot.signedUrl).path))
                UCDTemplateRepository.setMyDealsUcdTemplateData(null)
            }
        } finally {
            server.stop()
        }
    }

    private var cart: ShoppingCartActivity? = null
    private var cartModel: ShoppingCartViewModel? = null

    /** Opens the cart ([opened]) and gives its line titled [title] once the server has sent it. */
    private fun cartLine(opened: Intent, title: String): ShoppingCartItem {
        val page = Robolectric.buildActivity(ShoppingCartActivity::class.java, opened).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val cartPage = page.supportFragmentManager.findFragmentById(R.id.fragment_content) as ShoppingCartFragment
        val model = ViewModelProvider(cartPage, ShoppingCartActionDispatcher(cartPage, 0).invoke() as ViewModelProvider.Factory)[ShoppingCartViewModel::class.java]
        cart = page
        cartModel = model
        idleUntil { runCatching { model.cartData.items.any { it.title == title } }.getOrDefault(false) }
        return model.cartData.items.single { it.title == title }
    }

    /** In the app's picker opened by [opened]: its device photos (as Next with nothing chosen opens them), the first tapped. */
    private fun pickFirstPhoto(opened: Intent) {
        val picker = Robolectric.buildActivity(FPSelectPhotoActivity::class.java, opened).also { it.get().setTheme(R.style.AppTheme) }.setup().visible().get()
        val gallery = picker.supportFragmentManager.findFragmentById(R.id.fplib_selectphoto_content) as BaseGallerysFragment
        gallery.enterDefaultAlbum()
        var photos: LocalPhotosPage? = null
        idleUntil { photos = descendants(gallery).filterIsInstance<LocalPhotosPage>().firstOrNull { it.getAdapter().data.isNotEmpty() }; photos != null }
        val photo = photos!!.getAdapter().data.filterIsInstance<LocalBean>().first()
        photos!!.onItemClick(photo, photos!!.getAdapter().data.indexOf(photo))
        assertTrue(picker.isFinishing)
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun description(name: String) = if (name == "Photo ornament") "Your photo on a glass ornament" else "Your photo on a wall tile"

    private fun texts(v: View): List<String> =
        (if (v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    private fun descendants(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { descendants(it) }

    /** A photo of the device (the media store, as the start command's start.photos puts them). */
    private fun putPhoto(file: File) {
        val bitmap = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        Robolectric.setupContentProvider(StartCommandTest.PhotoStore::class.java, MediaStore.AUTHORITY)
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name); put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/"); put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera")
            put(MediaStore.Images.Media.WIDTH, 48); put(MediaStore.Images.Media.HEIGHT, 64)
            put(MediaStore.Images.Media.DATE_TAKEN, 1L); put(MediaStore.Images.Media.DATE_ADDED, 1L); put(MediaStore.Images.Media.DATE_MODIFIED, 1L)
            put(MediaStore.Images.Media.DATA, file.absolutePath)
        })
    }

    /** The calendar deal goes through the app's loading page to the calendar's size page (its sizes the deal's), whose Next opens the editor. */
    @Test
    fun theCalendarDealOpensTheSizePageThroughTheLoadingPage() {
        val server = StandInServer.start()
        try {
            val loading = tapDeal(dealsList(server), "Wall calendar")
            assertEquals(LoadingActivity::class.java.name, loading.component?.className)
            val loadingPage = Robolectric.buildActivity(LoadingActivity::class.java, loading).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
            idleUntil { shadowOf(loadingPage).peekNextStartedActivity() != null }
            val sizesLoading = Robolectric.buildActivity(CALCalendarSizeLoadingActivity::class.java, shadowOf(loadingPage).nextStartedActivity)
                .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
            assertEquals(listOf("CAL12", "CAL18"), CALDeveloperPreferences.getSkus<CALSKU>().map { it.sku })
            val sizes = Robolectric.buildActivity(CALCalendarSizeActivityV2::class.java, shadowOf(sizesLoading).nextStartedActivity)
                .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
            sizes.binding.nextButton.performClick()
            assertEquals(CALDesignPhotoBookActivity::class.java.name, shadowOf(sizes).nextStartedActivity.component?.className)
        } finally {
            server.stop()
        }
    }

    /** The drawer's My Deals with no deals held (DrawerActionRunnable 2): the loading page, then the deals list. */
    private fun dealsList(server: StandInServer): MyDealsListActivity {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val app = RuntimeEnvironment.getApplication()
        MDLoadingActivity.setMyDealsStatusListener(HomeMyDealsStatusListener())
        val loading = Robolectric.buildActivity(MDLoadingActivity::class.java, Intent(app, MDLoadingActivity::class.java)
            .putExtra("PARAM_FROM", MDUpsellFrom.DEALS_FROM_DRAWER)).setup().get()
        idleUntil { shadowOf(loading).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MyDealsListActivity::class.java, shadowOf(loading).nextStartedActivity).setup().get()
    }

    /** Taps the deal row labelled [name]; gives what it opened. */
    private fun tapDeal(list: MyDealsListActivity, name: String): Intent {
        val rows = list.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        ShadowLooper.idleMainLooper()
        val texts = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString() }
        assertTrue(texts.toString(), texts.contains(name))
        rows.getChildAt(texts.indexOf(name)).performClick()
        return shadowOf(list).nextStartedActivity
    }

    @Test
    fun theDrawersHolidayCardsListTheServersTemplatesAndACardOpensItsPersonalizePage() {
        val server = StandInServer.start()
        try {
            StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
            // the drawer's holiday cards (DrawerActionRunnable 3): the intro first, then the card list
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            MyDealsHelper.startUpsellFlow(host, null, null)
            val intro = Robolectric.buildActivity(MDFullScreenImageActivity::class.java, shadowOf(host).nextStartedActivity)
                .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
            (intro.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as Button).performClick()
            val cards = Robolectric.buildActivity(MDHolidayCardActivity::class.java, shadowOf(intro).nextStartedActivity)
                .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
            val list = views(cards.window.decorView).filterIsInstance<ListView>().single()
            idleUntil { list.adapter.count == 2 }
            assertEquals(listOf("Snowfall", "Pine wreath"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })

            // a tap opens the template's personalize page on its card
            list.performItemClick(null, 1, 1)
            ShadowLooper.idleMainLooper()
            val card = cards.supportFragmentManager.fragments.last() as MDPersonalizeFragment
            assertEquals("HC2", card.templateId)
        } finally {
            server.stop()
        }
    }

    /**
     * The holiday cards from the deals list: their intro's Personalize opens the templates by name; a card
     * gets a photo from the app's picker and a greeting from its editor, keeps its quantity after Done; with a
     * second card finished, Add to Cart puts each in the cart at its price table's sale price, the photo sent up
     * and the greeting in its design.
     */
    @Test
    fun aHolidayCardGetsAPhotoAndAGreetingKeepsItsQuantityAndReachesTheCart() {
        val server = StandInServer.start()
        try {
            putPhoto(File.createTempFile("family", ".png"))
            val intro = Robolectric.buildActivity(FPFullScreenImageActivity::class.java, tapDeal(dealsList(server), "Holiday cards"))
                .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
            val personalize = intro.findViewById<Button>(R.id.button_personalize)
            assertEquals("Personalize", personalize.text.toString())
            personalize.performClick()
            val cards = Robolectric.buildActivity(MDHolidayCardActivity::class.java, shadowOf(intro).nextStartedActivity)
                .also { it.get().setTheme(R.style.AppTheme) }.setup().visible().get()
            val list = views(cards.window.decorView).filterIsInstance<ListView>().single()
            idleUntil { list.adapter.count == 2 }
            assertEquals(listOf("Snowfall", "Pine wreath"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })

            // a card of the list opened, given the picker's first photo; then its number of cards chosen, and Done
            val openWithPhoto = { row: Int ->
                list.performItemClick(null, row, row.toLong())
                ShadowLooper.idleMainLooper()
                val card = cards.supportFragmentManager.fragments.last() as MDPersonalizeFragment
                idleUntil { card.cardView?.photoView?.hasOnClickListeners() == true }
                card.cardView!!.photoView!!.performClick()
                pickFirstPhoto(shadowOf(cards).nextStartedActivity)
                idleUntil { card.cardView!!.hasPhoto() }
                card
            }
            val finish = { card: MDPersonalizeFragment, countRow: Int ->
                card.requireView().findViewById<View>(R.id.price_picker).performClick()
                (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView).performItemClick(null, countRow, countRow.toLong())
                card.requireView().findViewById<View>(R.id.card_done).performClick()
                ShadowLooper.idleMainLooper()
            }
            val card = openWithPhoto(0)

            card.cardView!!.captionArea.performClick()
            val greeting = shadowOf(cards).nextStartedActivityForResult
            val editor = Robolectric.buildActivity(MDHolidayCardTextEditActivity::class.java, greeting.intent).setup().get()
            views(editor.window.decorView).filterIsInstance<EditText>().single().setText("Warm wishes from the Diaz family")
            views(editor.window.decorView).filterIsInstance<Button>().single().performClick()
            idleUntil { editor.isFinishing }
            shadowOf(cards).receiveResult(greeting.intent, Activity.RESULT_OK, null)

            finish(card, 1)
            val item = MDHolidayCardCart.getInstance().getItemByTemplateID("HC1")
            assertEquals("Warm wishes from the Diaz family", item.text)
            assertEquals(listOf("Snowfall x25", "Pine wreath"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
            finish(openWithPhoto(1), 0)
            assertEquals(listOf("Snowfall x25", "Pine wreath x10"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })

            views(cards.window.decorView).filterIsInstance<Button>().single { it.text == cards.getString(R.string.ucd_add_to_cart) }.performClick()
            idleUntil { shadowOf(cards).peekNextStartedActivity()?.component?.className == ShoppingCartActivity::class.java.name }
            val opened = shadowOf(cards).nextStartedActivity
            val snowfall = cartLine(opened, "Snowfall, 25 cards")
            assertEquals("$29.99", snowfall.amountDesc)
            assertEquals("$14.99", cartLine(opened, "Pine wreath, 10 cards").amountDesc)
            assertEquals(2, server.log.count { it.endsWith("photo.upload") })

            // the cart's Edit of the greeted card opens its design with the greeting in its text
            cartModel!!.editItemForUcdMyDeals(cart!!, snowfall)
            idleUntil { shadowOf(cart!!).peekNextStartedActivity() != null }
            assertEquals("Warm wishes from the Diaz family", UCDTemplateRepository.fullData.value!!.ucdTemplate!!.subTemplates!![0].textObjects!![0].text)
            UCDTemplateRepository.setMyDealsUcdTemplateData(null)
        } finally {
            server.stop()
        }
    }

    /**
     * The photo journal from the deals list: a tap on its page takes a photo from the app's picker, which lets
     * Add to cart put the journal in the cart at its price.
     */
    @Test
    fun aJournalWithAPhotoReachesTheCartWithItsPrice() {
        val server = StandInServer.start()
        try {
            putPhoto(File.createTempFile("trip", ".png"))
            val controller = Robolectric.buildActivity(MDUpsellActivity::class.java, tapDeal(dealsList(server), "Photo journal"))
                .also { it.get().setTheme(R.style.AppTheme) }.setup().visible()
            val screen = controller.get()
            val purchase = screen.findViewById<Button>(R.id.button_purchase)
            val slot = { views(screen.window.decorView).firstOrNull { it is ImageTouchView && it.hasOnClickListeners() } }
            idleUntil { slot() != null }
            assertFalse(purchase.isEnabled)
            slot()!!.performClick()
            pickFirstPhoto(shadowOf(screen).nextStartedActivity)
            controller.pause().resume()
            assertTrue(purchase.isEnabled)

            purchase.performClick()
            var opened: Intent? = null
            idleUntil { opened = generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == ShoppingCartActivity::class.java.name } ?: opened; opened != null }
            assertTrue(server.log.toString(), opened != null && server.log.any { it.endsWith("photo.upload") })
            assertEquals("$24.99", cartLine(opened!!, "Photo journal").amountDesc)
        } finally {
            server.stop()
            // the next deals start without the journal's sku and items
            MDUpsellManager.getInstance().defaultSku = null
            MDUpsellManager.getInstance().upsellItems.clear()
            MDCart.getInstance().items.clear()
            JournalItemManager.getInstance().clear()
        }
    }

    /** The stamp from the deals list: its page lists the stamp's designs (the stamp template request) by name. */
    @Test
    fun theStampDealsPageShowsItsDesigns() {
        val server = StandInServer.start()
        try {
            val stamp = Robolectric.buildActivity(MDSelfInkStampActivity::class.java, tapDeal(dealsList(server), "Self-inking stamp")).setup().get()
            val list = views(stamp.window.decorView).filterIsInstance<ListView>().single()
            idleUntil { list.adapter?.count == 2 }
            assertEquals(listOf("Round address stamp", "Square monogram stamp"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        } finally {
            server.stop()
        }
    }

    private fun openDeal(type: String, listener: MyDealStatusManager.MyDealsStatusListener? = null): MDUpsellActivity {
        MDUpsellManager.getInstance().defaultSku = null
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyDealsHelper.startUpsellFlow(host, JSONObject("""{"type":"$type","items":[{"sku":"S1","type":"$type"}]}"""), listener)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(MDUpsellActivity::class.java.name, started.component?.className)
        val controller = Robolectric.buildActivity(MDUpsellActivity::class.java, started)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }
}
