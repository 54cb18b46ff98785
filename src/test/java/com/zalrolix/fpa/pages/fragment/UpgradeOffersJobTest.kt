package com.zalrolix.fpa.pages.fragment

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.alnoro.standin.StandInServer
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.SERVER_KIND
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.manager.FPAInitManager
import com.zalrolix.fpa.pages.activity.HangingOptionsActivity
import com.zalrolix.fpa.pages.activity.UpgradePCUActivity
import com.zalrolix.fpa.pages.activity.UpgradesActivity
import com.zalrolix.fpa.pages.activity.UpgradesPageConfig
import com.zalrolix.fpa.viewmodel.FrameOptionsViewModel
import com.zalrolix.fpa.viewmodel.UpgradesViewModel
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.CustomConfig
import com.zalrolix.ucd.model.CustomOptions
import com.zalrolix.ucd.model.ExtraOverlaysDetail
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.model.Upselling
import com.zalrolix.ucd.repository.UCDTemplateRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL
import java.time.Duration

/**
 * The upgrade offers after the upgrades page, reached as the app reaches them: the upgrades page
 * goes on, the server offers the item's canvas and its frame options, the frame options page
 * follows, and from it the floating frame or the canvas page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class UpgradeOffersJobTest {
    private val server = StandInServer.start()

    /** The pages are Compose pages: the test ends with the main looper run out (see ShoppingCartJobTest). */
    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    private fun idle(until: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        }
    }

    private fun launch(intent: Intent): FragmentActivity {
        val cls = Class.forName(intent.component!!.className).asSubclass(FPABaseActivity::class.java)
        val controller = Robolectric.buildActivity(cls, intent)
        controller.get().setTheme(R.style.AppTheme)
        return controller.create().start().postCreate(null).resume().visible().get().also { idle { true } }
    }

    private fun page(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragment_content)!!

    private fun next(activity: FragmentActivity): Intent {
        idle { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    private fun chosen() = UCDTemplateRepository.getConfigurations()!!.customerConfig!!.upsellings!!.filter { it.selected }.map { it.upsellKey }

    /** Continue on the upgrades page of item i-8 (nothing picked): the frame options page. */
    private fun frameOptionsPage(): FrameOptionsFragment {
        AppInfo.setServer(SERVER_KIND.CUSTOM, server.url())
        ApiClient.setGsonConverterFactory(FPAInitManager.getGsonFactory())
        // the item as the server holds it: designed in the catalog's 8 x 10 in design, whose product offers a canvas and two frames
        URL(server.url() + "/fpa/fpa/change_template_size?item_id=i-8&design_id=D8x10").readText()
        val upsellings = listOf("upgrade_canvas", "upgrade_slim_frame", "upgrade_floating_frame").map { Upselling(it) }.toMutableList()
        val config = UCDConfigurations(itemId = "i-8", customerConfig = CustomConfig(CustomOptions(orientation = "portrait"), upsellings),
            extraOverlays = listOf(ExtraOverlaysDetail(upsellKey = "upgrade_canvas", orientation = "portrait", title = "Canvas")))
        runBlocking { UCDTemplateRepository.updateFullData(UCDFullData(UCDTemplate(itemId = "i-8"), config)) }
        val upgrades = launch(Intent(RuntimeEnvironment.getApplication(), UpgradesActivity::class.java).putExtra("bundle_params", UpgradesPageConfig("i-8")))
        val upgradesPage = page(upgrades) as UpgradesFragment
        // the page's button (UpgradesFragment's ctaClicksListener)
        ViewModelProvider(upgradesPage, ViewModelFactory(upgradesPage, 0).invoke() as ViewModelProvider.Factory)[UpgradesViewModel::class.java].applyUpgrade(upgradesPage, "job-8")
        val options = next(upgrades)
        assertEquals(UpgradePCUActivity.FRAME_OPTIONS, options.getStringExtra("target"))
        return page(launch(options)) as FrameOptionsFragment
    }

    /** The frame options page, then its Continue with [frame] picked. */
    private fun frameOptionsContinue(frame: String?): Intent {
        val optionsPage = frameOptionsPage()
        val viewModel = ViewModelProvider(optionsPage)[FrameOptionsViewModel::class.java]
        assertEquals("Slim frame", viewModel.frameOptions.value?.frameOptions?.first()?.title)
        // a card's check box, then the page's Continue
        viewModel.selectedUpsellName.value = frame
        viewModel.onContinue("i-8", optionsPage)
        return next(optionsPage.requireActivity())
    }

    @Test
    fun eachFrameOptionsCardShowsItsNameOnALine() {
        val page = frameOptionsPage().requireActivity()
        idleUntil { node(page, "Floating frame") != null }
        // each card's name on a line below its image (the server's), not cut off at the card's bottom
        for (name in listOf("Slim frame", "Floating frame")) {
            val n = node(page, name)!!
            assertTrue(name, n.size.width > n.size.height && n.boundsInRoot.height >= n.size.height - 1)
        }
    }

    @Test
    fun aFramePickedOnTheFrameOptionsIsKeptAndTheFloatingFrameOffered() {
        val offer = frameOptionsContinue("upgrade_slim_frame")
        assertEquals(listOf("upgrade_slim_frame"), chosen())
        assertEquals("FloatingFrame" to "i-8", offer.getStringExtra("target") to offer.getStringExtra("itemId"))
    }

    @Test
    fun takingTheFloatingFrameDropsTheOtherFramesAndGoesToTheHangingOptions() {
        val page = page(launch(frameOptionsContinue("upgrade_slim_frame"))) as FloatingFrameFragment
        assertEquals("Floating frame", page.viewModel.offer?.title)
        page.onCtaClicked()
        val hanging = next(page.requireActivity())
        assertEquals(listOf("upgrade_floating_frame"), chosen())
        assertEquals(HangingOptionsActivity::class.java.name to "i-8", hanging.component?.className to hanging.getStringExtra("itemId"))
    }

    @Test
    fun withNoFramePickedTheCanvasIsOfferedAndTakingItChoosesTheCanvas() {
        val page = page(launch(frameOptionsContinue(null))) as MakeItCanvasFragment
        assertEquals("Canvas", page.viewModel.offer?.title)
        page.onCtaClicked()
        val hanging = next(page.requireActivity())
        assertEquals(listOf("upgrade_canvas"), chosen())
        assertEquals(HangingOptionsActivity::class.java.name, hanging.component?.className)
    }
}
