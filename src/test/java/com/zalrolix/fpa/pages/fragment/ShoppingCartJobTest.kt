package com.zalrolix.fpa.pages.fragment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.alnoro.jallator.workflow.pages.fpa.activity.OrderSummaryActivity
import com.alnoro.jallator.workflow.pages.login.signInThroughPage
import com.alnoro.jallator.workflow.pages.payment.PaymentActivity
import com.alnoro.standin.StandInServer
import com.jallator.shippingaddress.view.ShippingAddressActivity
import com.zalrolix.fpa.pages.activity.ShoppingCartActivity
import com.zalrolix.photoart.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        server.cart.put("items", JSONArray().put(JSONObject().put("item_id", "i-1").put("item_no", "1").put("title", "Sunset print")
            .put("price", 20).put("quantity", 1)))
        val activity = Robolectric.buildActivity(ShoppingCartActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        idleUntil { node(activity, "Sunset print") != null }
        return activity
    }

    @Test
    fun checkoutReachesTheOrderSummaryWhosePlaceOrderOpensThePaymentPage() {
        signInThroughPage(server)
        val cart = openCart()
        tap(cart, cart.getString(R.string.shopping_cart_checkout))
        val summary = openNext(cart)
        assertEquals(OrderSummaryActivity::class.java, summary.javaClass)
        val placeOrder = summary.getString(R.string.TXT_PAYMENT_PLACE_ORDER)
        idleUntil { node(summary, placeOrder) != null }
        assertEquals("checkout", server.cart.getString("page"))

        tap(summary, placeOrder)
        val payment = openNext(summary)
        assertEquals(PaymentActivity::class.java, payment.javaClass)
        // the card form of the page's country is in place
        assertEquals(View.VISIBLE, payment.findViewById<View>(R.id.btnCreditCardPay).visibility)

        // the summary's address: its Edit opens the address book to choose the order's address
        tap(summary, summary.getString(R.string.TXT_EDIT))
        val addressPage = openNext(summary)
        assertEquals(ShippingAddressActivity::class.java, addressPage.javaClass)
    }

    /** The Compose nodes of every window shown (the page and its dialogs). */
    private fun shownNodes() = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.mapNotNull { wm.getRootView(it) } }
        .filter { it.isShown }.flatMap { nodes(it) }

    private fun shownNode(text: String) = shownNodes().lastOrNull { n ->
        (n.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText))).any { it.text == text }
    }

    private fun enterPromoCode(summary: Activity, code: String) {
        click(node(summary, summary.getString(R.string.promo_code_dsc))!!)
        idleUntil { shownNode("Apply") != null }
        shownNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
        shadowOf(Looper.getMainLooper()).idle()
        click(shownNode("Apply")!!)
    }

    @Test
    fun theOrderSummaryAppliesAPromoCodeAndRefusesAWrongOne() {
        signInThroughPage(server)
        val cart = openCart()
        tap(cart, cart.getString(R.string.shopping_cart_checkout))
        val summary = openNext(cart)
        idleUntil { node(summary, summary.getString(R.string.promo_code_dsc)) != null }

        enterPromoCode(summary, "NOPE")
        idleUntil { shownNode("The promo code NOPE is not valid.") != null }
        assertEquals(0, server.cart.getJSONArray("promo_codes").length())
        click(shownNode(summary.getString(R.string.ok))!!)

        enterPromoCode(summary, "SAVE10")
        idleUntil { node(summary, "SAVE10") != null }
        assertEquals("$10 off your order", shownNode("$10 off your order")?.config?.get(SemanticsProperties.Text)?.single()?.text)
    }

    private fun findWeb(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWeb(view.getChildAt(it)) }
        else -> null
    }
}
