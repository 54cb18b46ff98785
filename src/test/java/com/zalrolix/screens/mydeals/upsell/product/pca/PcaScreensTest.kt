package com.zalrolix.screens.mydeals.upsell.product.pca

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.facebook.internal.FacebookInitProvider
import com.zalrolix.MyDealStatusManager
import com.zalrolix.fpa.pages.fragment.idleUntil
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity
import com.zalrolix.screens.mydeals.upsell.product.pcu.PhotoBookMiniAppFPPCUActivity
import com.zalrolix.screens.mydeals.upsell.product.pcu.PhotoTileGifPCUActivity
import com.zalrolix.screens.mydeals.upsell.product.pcu.TilesPCUActivity
import com.zalrolix.tracklib.Event
import com.zalrolix.tracklib.PbpcaCtaTappedEvent
import com.zalrolix.tracklib.TrackEventListener
import com.zalrolix.tracklib.TrackEventManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class PcaScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun product(type: String) = JSONObject(
        """{"type":"$type","tracking_param":"src=pcu","items":[{"sku":"S1","button_text":"Get the app","store_url":"https://store.test/app"}]}""")

    // The PCU product is made current the way LoadingActivity does before it opens the screen.
    private fun <T : MDBasePCUActivity> open(screen: Class<T>, type: String, fromMyDeals: Boolean = true): T {
        MDProductFactory.applyPcuProductInfo(MDProductFactory.parsePcuProductInfo(product(type), false))
        return open(screen, Intent(app, screen).putExtra("INTENT_PARAM_FROM_MYDEALS", fromMyDeals))
    }

    private fun <T : Activity> open(screen: Class<T>, intent: Intent): T {
        val controller = Robolectric.buildActivity(screen, intent)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    @Before
    fun facebook() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.zalrolix.photoart.FacebookInitProvider")
    }

    @Test
    fun theCallToActionOpensTheSkuInTheStore() {
        val screen = open(TilesPCUActivity::class.java, "phototile")
        screen.findViewById<Button>(R.id.button_personalize).performClick()
        val store = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://store.test/app?src=pcu", store.dataString)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun noThanksAfterAnOrderHandsTheFlowBack() {
        var back: Pair<MyDealStatusManager.GoBackUpSellType?, MyDealStatusManager.GoBackActionType?>? = null
        MyDealStatusManager.setMyDealsStatusListener(object : MyDealStatusManager.MyDealsStatusListener {
            override fun onGoBack(activity: Activity, upSellType: MyDealStatusManager.GoBackUpSellType?, actionType: MyDealStatusManager.GoBackActionType?) {
                back = upSellType to actionType
            }
        })
        val screen = open(MDGiftPCAActivity::class.java, "giftbox", fromMyDeals = false)
        screen.findViewById<TextView>(R.id.txt_nothanks).performClick()
        assertEquals(MyDealStatusManager.GoBackUpSellType.PCA to MyDealStatusManager.GoBackActionType.NO_THANKS, back)
    }

    @Test
    fun everyPcaVariantShowsTheSkuCallToAction() {
        val variants = listOf(
            MDGiftPCAGifActivity::class.java to "giftbox",
            PhotoTileGifPCUActivity::class.java to "phototiles_gif",
            MDPhotoBookPCAActivity::class.java to "photobook",
            MDPBEmailAndPOActivity::class.java to "pb_email_and_po",
            MDFCPCAActivity::class.java to "photobook",
            PhotoBookMiniAppFPPCUActivity::class.java to "photobook")
        for ((screen, type) in variants) {
            val shown = open(screen, type)
            assertEquals(screen.simpleName, "Get the app", shown.findViewById<Button>(R.id.button_personalize).text.toString())
        }
        // The video variant has no player to show and leaves at once.
        assertTrue(open(MDGiftPCAVideoActivity::class.java, "giftbox").isFinishing)
    }

    @Test
    fun thePhotoBookTapEventIsRecordedOnlyOnATap() { // it was recorded as the screen opened, with no tap
        val events = mutableListOf<Event>()
        TrackEventManager.listener = object : TrackEventListener {
            override fun onEvent(event: Event) {
                events.add(event)
            }
        }
        try {
            val screen = open(MDPhotoBookPCAActivity::class.java, "photobook")
            assertEquals(0, events.count { it is PbpcaCtaTappedEvent })
            screen.findViewById<Button>(R.id.button_personalize).performClick()
            assertEquals(1, events.count { it is PbpcaCtaTappedEvent })
        } finally {
            TrackEventManager.listener = null
        }
    }

    @Test
    fun aGifThatCannotBeLoadedStillShowsTheButtons() { // they waited for the GIF's end, which never came: the user was stuck
        GifPCAManager.getInstance().path = File(app.cacheDir, "missing.gif").path
        try {
            val screen = open(MDGiftPCAGifActivity::class.java, "giftbox")
            val button = screen.findViewById<Button>(R.id.button_personalize)
            idleUntil { button.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, button.visibility)
            assertEquals(View.VISIBLE, screen.findViewById<TextView>(R.id.txt_nothanks).visibility)
        } finally {
            GifPCAManager.getInstance().path = null
        }
    }

    @Test
    fun aGifShownAsAStillImageShowsTheButtonsAndSurvivesAReturn() { // the buttons waited for an animation the still image never has, and a return cast it to a GIF: it crashed
        val gif = File(app.cacheDir, "still.png")
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", gif)
        GifPCAManager.getInstance().path = gif.path
        try {
            MDProductFactory.applyPcuProductInfo(MDProductFactory.parsePcuProductInfo(product("giftbox"), false))
            val controller = Robolectric.buildActivity(MDGiftPCAGifActivity::class.java,
                Intent(app, MDGiftPCAGifActivity::class.java).putExtra("INTENT_PARAM_FROM_MYDEALS", true))
            controller.get().setTheme(R.style.AppTheme)
            val button = controller.setup().get().findViewById<Button>(R.id.button_personalize)
            idleUntil { button.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, button.visibility)
            // the user leaves the screen and comes back to it
            controller.pause().stop().start()
            assertEquals(View.VISIBLE, button.visibility)
        } finally {
            GifPCAManager.getInstance().path = null
        }
    }

    @Test
    fun aProductWithoutSkusClosesTheEmailAndPoScreen() {
        MDProductFactory.applyPcuProductInfo(MDProductFactory.parsePcuProductInfo(JSONObject("""{"type":"pb_email_and_po","items":[]}"""), false))
        val controller = Robolectric.buildActivity(MDPBEmailAndPOActivity::class.java, Intent(app, MDPBEmailAndPOActivity::class.java).putExtra("INTENT_PARAM_FROM_MYDEALS", true))
        controller.get().setTheme(R.style.AppTheme)
        // Only create runs: a screen that finishes in onCreate is not started.
        assertTrue(controller.create().get().isFinishing)
    }
}
