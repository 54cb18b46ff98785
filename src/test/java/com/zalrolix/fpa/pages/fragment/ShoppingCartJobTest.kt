package com.zalrolix.fpa.pages.fragment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.Configuration
import androidx.work.WorkManager
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.workflow.pages.fpa.activity.OrderSummaryActivity
import com.alnoro.jallator.workflow.pages.login.signInThroughPage
import com.alnoro.standin.StandInServer
import com.zalrolix.fpa.pages.activity.ShoppingCartActivity
import com.zalrolix.photoart.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import start.StartCommandTest

/**
 * The cart page of the running app: its rows and upgrades come from the server, its switches and
 * links act on them, and its Checkout goes on to the order summary and from there to payment.
 */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "h1000dp") // the whole cart on screen: a lazy list composes what it shows
class ShoppingCartJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    // Compose lays out what changed when it draws; the host draws nothing, so the test lays out.
    private fun click(node: SemanticsNode) {
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theCartsHangerSwitchIsPricedAndAnItemUpgradeOpensItsOverlay() {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val upgrade = JSONObject().put("upsell_name", "matte").put("caption", "Matte finish").put("link", server.url() + "/fpa/upsell/matte")
        server.cart.put("items", JSONArray().put(JSONObject().put("item_id", "i-1").put("item_no", "1").put("title", "Sunset print")
            .put("price", 20).put("quantity", 1).put("upsellings", JSONArray().put(upgrade))))
        val activity = Robolectric.buildActivity(ShoppingCartActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        idleUntil { node(activity, "Sawtooth hanger") != null }
        assertEquals("$20.00", node(activity, "$20.00")?.config?.getOrNull(SemanticsProperties.Text)?.single()?.text)

        // the cart's hanger: its switch turns it on at the server, and the cart is priced with it
        val hanger = generateSequence(node(activity, "Sawtooth hanger")) { it.parent }
            .firstNotNullOf { row -> row.children.firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
        click(hanger)
        idleUntil { node(activity, "$25.00") != null }
        assertEquals("sawtooth", server.cart.getJSONArray("upsellings").getString(0))

        // the item's upgrade: its caption opens its overlay on the upgrade's link
        click(node(activity, "Matte finish")!!)
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals(upgrade.getString("link"), shadowOf(findWeb(ShadowDialog.getLatestDialog().window!!.decorView)).lastLoadedUrl)
    }

    /** Opens the page [from] started last, as the app asked for it. */
    private fun openNext(from: Activity): Activity {
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun openCart(): Activity {
        // the payment methods of the preferences the app loads as it starts (StartCommandTest's start loads them)
        Price.applyConfig(JSONObject().put("paymentMethods", JSONArray().put("PayPal")), true)
        // on a device androidx.startup initialises WorkManager (Braintree's clients use it); Robolectric runs no library providers
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
        server.cart.put("items", JSONArray().put(JSONObject().put("item_id", "i-1").put("item_no", "1").put("title", "Sunset print")
            .put("price", 20).put("quantity", 1)))
        val activity = Robolectric.buildActivity(ShoppingCartActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        idleUntil { node(activity, "Sunset print") != null }
        return activity
    }

    @Test
    fun checkoutHandsOnToTheOrderSummaryWhichPricesTheCartForCheckout() {
        signInThroughPage(server)
        val cart = openCart()
        tap(cart, cart.getString(R.string.shopping_cart_checkout))
        val summary = openNext(cart)
        assertEquals(OrderSummaryActivity::class.java, summary.javaClass)
        idleUntil { server.cart.optString("page") == "checkout" }
        assertEquals("checkout", server.cart.getString("page"))
    }

    private fun findWeb(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWeb(view.getChildAt(it)) }
        else -> null
    }
}
