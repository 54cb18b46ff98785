package com.zalrolix.fpa.pages.fragment

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.alnoro.standin.StandInServer
import com.zalrolix.fpa.pages.activity.DesignerActivity
import com.zalrolix.fpa.pages.activity.HangingOptionsActivity
import com.zalrolix.fpa.pages.activity.PDPActivity
import com.zalrolix.fpa.pages.activity.PDPPageConfig
import com.zalrolix.fpa.pages.activity.SelectSizeActivity
import com.zalrolix.fpa.pages.activity.UpgradePCUActivity
import com.zalrolix.fpa.pages.activity.UpgradesActivity
import com.zalrolix.fpa.viewmodel.FrameOptionsViewModel
import com.zalrolix.photoart.R
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.initTemplate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest

/** The hanging options page of the running app, reached from a wall-art design's product page: the options the server offers, a tapped one kept on the item by Continue, which asks a customer not signed in to sign in; a design without them goes from its frame options to sign-in. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class HangingOptionsJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    private fun chosen() = UCDTemplateRepository.getConfigurations()!!.customerConfig!!.upsellings!!.filter { it.selected }.map { it.upsellKey }

    /** The wall-art design's product page, as its category opens it, where Personalize is tapped (it creates the item). */
    private fun personalize(id: String, name: String): PDPActivity {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val pdp = PDPPageConfig(id = id, name = name, sourceKey = "wall_art")
        val product = Robolectric.buildActivity(PDPActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PDPActivity::class.java).putExtra("bundle_params", pdp))
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        idleUntil { node(product, product.getString(R.string.pdp_personalize)) != null }
        tap(product, product.getString(R.string.pdp_personalize))
        return product
    }

    @Test
    fun aDesignWithoutExtraOptionsGoesFromItsFrameToSignInWithoutTheHangingOptions() {
        val product = personalize("D8x10", "Golden hour")
        val next = product.getString(R.string.TXT_NEXT_IT_CONTINUE)
        // the designer, the size page (11 x 14 in), the upgrades (the canvas), the frame options (a frame)
        val designer = openNext(product, DesignerActivity::class.java)
        idleUntil { node(designer, next) != null }
        tap(designer, next)
        val size = openNext(designer, SelectSizeActivity::class.java)
        idleUntil { node(size, "11 x 14 in") != null }
        tap(size, "11 x 14 in")
        tap(size, next)
        val upgrades = openNext(size, UpgradesActivity::class.java)
        idleUntil { node(upgrades, "+\$20") != null }
        tap(upgrades, "+\$20")
        tap(upgrades, next)
        val frames = openNext(upgrades, UpgradePCUActivity::class.java)
        idleUntil { node(frames, "Floating frame") != null }
        ViewModelProvider(frames.supportFragmentManager.findFragmentById(R.id.fragment_content)!!)[FrameOptionsViewModel::class.java].selectedUpsellName.value = "upgrade_floating_frame"
        tap(frames, next)
        // no hanging options (the item has none): a customer not signed in is asked to sign in
        idleUntil { shadowOf(frames).peekNextStartedActivity() != null }
        assertEquals(SignInActivity::class.java.name, shadowOf(frames).nextStartedActivity?.component?.className)
    }

    @Test
    fun aTappedOptionIsKeptOnTheItemByContinue() {
        val product = personalize("DWA16x20", "Sunset")
        idleUntil { shadowOf(product).peekNextStartedActivity() != null }
        val intent = shadowOf(product).nextStartedActivity
        assertEquals(HangingOptionsActivity::class.java.name, intent.component?.className)
        val itemId = server.items.keys.single()
        val page = Robolectric.buildActivity(HangingOptionsActivity::class.java, intent).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        // the page's on-resume effect loads the options the server offers for "hanging"
        idleUntil { node(page, "Wire hanger") != null }
        tap(page, "Sawtooth hanger")
        tap(page, page.getString(R.string.TXT_NEXT_IT_CONTINUE))
        // a customer not signed in is asked to sign in before the item goes to the cart
        idleUntil { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(SignInActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
        runBlocking { UCDTemplateRepository.initTemplate(itemId) }
        assertEquals(listOf("sawtooth"), chosen())
    }
}
