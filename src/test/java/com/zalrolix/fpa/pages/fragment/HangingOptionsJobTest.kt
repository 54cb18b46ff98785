package com.zalrolix.fpa.pages.fragment

import android.content.Intent
import com.alnoro.standin.StandInServer
import com.zalrolix.fpa.pages.activity.HangingOptionsActivity
import com.zalrolix.fpa.pages.activity.PDPActivity
import com.zalrolix.fpa.pages.activity.PDPPageConfig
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

/** The hanging options page of the running app, reached from a wall-art design's product page: the options the server offers, a tapped one kept on the item by Continue, which asks a customer not signed in to sign in. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class HangingOptionsJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    private fun chosen() = UCDTemplateRepository.getConfigurations()!!.customerConfig!!.upsellings!!.filter { it.selected }.map { it.upsellKey }

    @Test
    fun aTappedOptionIsKeptOnTheItemByContinue() {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val app = RuntimeEnvironment.getApplication()
        // the wall-art design's product page, as its category opens it; Personalize creates the item
        val pdp = PDPPageConfig(id = "DWA16x20", name = "Sunset", sourceKey = "wall_art")
        val product = Robolectric.buildActivity(PDPActivity::class.java, Intent(app, PDPActivity::class.java).putExtra("bundle_params", pdp))
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        idleUntil { node(product, product.getString(R.string.pdp_personalize)) != null }
        tap(product, product.getString(R.string.pdp_personalize))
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
