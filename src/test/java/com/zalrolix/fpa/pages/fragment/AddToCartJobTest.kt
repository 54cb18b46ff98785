package com.zalrolix.fpa.pages.fragment

import android.app.Activity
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
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import com.alnoro.jallator.workflow.pages.login.signInThroughPage
import start.StartCommandTest
import java.time.Duration

/**
 * The designer's add to cart in the app (PurpleRainApp): a signed-in customer designs a wall-art
 * item and goes on from its hanging options; the item is added to the cart, the cart lists it, and
 * its Edit loads the item's template back into the designer.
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
