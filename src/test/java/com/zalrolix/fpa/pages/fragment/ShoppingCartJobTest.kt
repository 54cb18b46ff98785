package com.zalrolix.fpa.pages.fragment

import android.app.Activity
import android.os.Looper
import android.view.WindowManagerGlobal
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
import start.StartCommandTest
import java.net.URL
import java.net.URLEncoder

/**
 * The cart page of the running app on the server's own cart: a line's quantity, its removal and the
 * cart's hanger switch; its Checkout goes on to the order summary.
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

    /** The nodes described [what], from the top of the page down (the icons of the cart's lines). */
    private fun described(activity: ShoppingCartActivity, what: String) = nodes(activity.window.decorView)
        .filter { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(what) == true }.sortedBy { it.boundsInRoot.top }

    /** An item of the catalog's design, made and put in the cart by the designer's calls. */
    private fun designedInCart(designId: String) {
        val item = JSONObject(URL(server.url() + "/fpa/fpa/create_item?design_id=$designId").readText()).getString("item_id")
        val config = URLEncoder.encode(JSONObject().put("options", JSONObject().put("quantity", 1)).toString(), "UTF-8")
        URL(server.url() + "/fpa/fpa/add_to_cart?item_id=$item&customer_config=$config").readText()
    }

    @Test
    fun aLineTakesAQuantityAnotherIsRemovedTheHangerIsPricedAndCheckoutGoesOnToTheOrderSummary() {
        signInThroughPage(server)
        // the payment methods of the preferences the app loads as it starts (StartCommandTest's start loads them)
        Price.applyConfig(JSONObject().put("paymentMethods", JSONArray().put("PayPal")), true)
        // on a device androidx.startup initialises WorkManager (Braintree's clients use it); Robolectric runs no library providers
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
        designedInCart("D8x10")
        designedInCart("D11x14")
        val activity = Robolectric.buildActivity(ShoppingCartActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        idleUntil { node(activity, "Sawtooth hanger") != null && node(activity, "11 x 14 in") != null }

        // the first line's Add: the server keeps its new quantity
        click(described(activity, "Add").first { it.boundsInRoot.top >= node(activity, "8 x 10 in")!!.boundsInRoot.top })
        idleUntil { server.cart.getJSONArray("items").getJSONObject(0).getInt("quantity") == 2 }
        // the second line's close icon, and OK on the question it asks: the line leaves the cart
        click(described(activity, "Close").last { it.boundsInRoot.top <= node(activity, "11 x 14 in")!!.boundsInRoot.top })
        val ok = activity.getString(R.string.TXT_OK)
        val wm = WindowManagerGlobal.getInstance()
        click(wm.viewRootNames.mapNotNull { wm.getRootView(it) }.flatMap { nodes(it) }
            .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == ok } == true })
        idleUntil { server.cart.getJSONArray("items").length() == 1 && node(activity, "8 x 10 in") != null }
        assertEquals(null, node(activity, "11 x 14 in"))

        // the cart's hanger: its switch turns it on at the server, and the cart is priced with it
        val hanger = generateSequence(node(activity, "Sawtooth hanger")) { it.parent }
            .firstNotNullOf { row -> row.children.firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
        click(hanger)
        idleUntil { node(activity, "$5.00") != null }
        assertEquals("sawtooth", server.cart.getJSONArray("upsellings").getString(0))

        // Checkout: the order summary opens and prices the cart for checkout
        tap(activity, activity.getString(R.string.shopping_cart_checkout))
        assertEquals(OrderSummaryActivity::class.java, openNext(activity).javaClass)
        idleUntil { server.cart.optString("page") == "checkout" }
        assertEquals("checkout", server.cart.optString("page"))
    }

    /** Opens the page [from] started last, as the app asked for it. */
    private fun openNext(from: Activity): Activity {
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
}
