package com.zalrolix.fpa.pages.fragment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.alnoro.jallator.workflow.pages.login.signInThroughPage
import com.alnoro.standin.StandInServer
import com.zalrolix.fpa.model.SectionCategory
import com.zalrolix.fpa.pages.activity.CategoryActivity
import com.zalrolix.fpa.pages.activity.CategoryPageConfig
import com.zalrolix.fpa.pages.activity.PDPActivity
import com.zalrolix.fpa.pages.activity.SelectSizeActivity
import com.zalrolix.fpa.pages.activity.UpgradesActivity
import com.zalrolix.photoart.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest
import java.time.Duration

/**
 * A design with nothing to fill skips the designer: Photo prints' Postcard goes from its product page
 * through its size page (the item's sizes) and its upgrades into the cart at its price.
 */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "h1000dp") // the category's designs on screen: a lazy grid composes what it shows
class SkipDesignerJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    @Test
    fun thePostcardGoesThroughItsSizePageAndUpgradesIntoTheCartAtItsPrice() {
        signInThroughPage(server)
        val app = RuntimeEnvironment.getApplication()
        val category = Robolectric.buildActivity(CategoryActivity::class.java, Intent(app, CategoryActivity::class.java)
            .putExtra("bundle_params", CategoryPageConfig(SectionCategory(sectionKey = "art_prints", categoryCode = "photo_prints", isDisplayPdp = true))))
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        idleUntil { node(category, "Postcard") != null }
        tap(category, "Postcard")
        val product = openNext(category, PDPActivity::class.java)
        idleUntil { node(product, product.getString(R.string.pdp_personalize)) != null }
        tap(product, product.getString(R.string.pdp_personalize))

        // the size page lists the item's sizes (the designs of its product), the current one chosen
        val size = openNext(product, SelectSizeActivity::class.java)
        idleUntil { node(size, "8 x 12 in") != null }
        assertNotNull(node(size, "5 x 7 in"))
        tap(size, size.getString(R.string.TXT_NEXT_IT_CONTINUE))
        val upgrades = openNext(size, UpgradesActivity::class.java)
        idleUntil { node(upgrades, upgrades.getString(R.string.TXT_NEXT_IT_CONTINUE)) != null }
        tap(upgrades, upgrades.getString(R.string.TXT_NEXT_IT_CONTINUE))
        idleUntil { server.log.any { it.contains("add_to_cart") } && server.awaitIdle(50, 5_000) }

        // the item is in the cart in its size at its price
        val row = server.cart.getJSONArray("items").getJSONObject(0)
        assertEquals("5 x 7 in" to 9.99, row.getString("title") to row.getDouble("price"))
    }
}
