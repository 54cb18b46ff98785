package com.zalrolix.fpa.pages.fragment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.work.Configuration
import androidx.work.WorkManager
import com.alnoro.jallator.info.Price
import com.jallator.shippingaddress.view.ShippingAddressActivity
import com.alnoro.jallator.workflow.pages.fpa.activity.OrderSummaryActivity
import com.alnoro.jallator.workflow.pages.account.OrderHistoryActivity
import com.alnoro.jallator.workflow.pages.login.awaitAnswer
import com.alnoro.jallator.workflow.pages.login.signInThroughPage
import com.alnoro.jallator.workflow.pages.orderconfirm.OrderConfirmActivity
import com.alnoro.jallator.workflow.pages.payment.PaymentActivity
import com.alnoro.standin.StandInServer
import com.zalrolix.fpa.pages.activity.ShoppingCartActivity
import com.zalrolix.order.Order
import com.zalrolix.photoart.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.StartCommandTest
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.Calendar

/**
 * The cart page of the running app on the server's own cart: a line's quantity, its removal, its upgrades and the
 * cart's hanger switch; its Checkout goes on to the order summary (a promo code refused, another
 * applied; an arrival date chosen), whose Place Order opens the payment page, where a card payment stays unpaid, or on a total of $0
 * places the order at once.
 */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "h1000dp") // the whole cart on screen: a lazy list composes what it shows
class ShoppingCartJobTest {
    private val server = StandInServer.start()

    /**
     * Compose's main dispatcher (AndroidUiDispatcher.Main, one for the run) posts a task once and waits
     * for it; Robolectric drops the main looper's tasks between tests, so a task left pending would
     * hold the next test's pages at their first composition: the test ends with the looper run out.
     */
    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    // Compose lays out what changed when it draws; the host draws nothing, so the test lays out.
    private fun click(node: SemanticsNode) {
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The nodes described [what], from the top of the page down (the icons of the cart's lines). */
    private fun described(activity: ShoppingCartActivity, what: String) = nodes(activity.window.decorView)
        .filter { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(what) == true }.sortedBy { it.boundsInRoot.top }

    /** An item of the catalog's design, made and put in the cart by the designer's calls, with the [upgrades] chosen. */
    private fun designedInCart(designId: String, upgrades: List<String>) {
        val item = JSONObject(URL(server.url() + "/fpa/fpa/create_item?design_id=$designId").readText()).getString("item_id")
        val chosen = upgrades.map { JSONObject().put("upsell_key", it).put("selected", true) }
        val config = URLEncoder.encode(JSONObject().put("options", JSONObject().put("quantity", 1)).put("upsellings", JSONArray(chosen)).toString(), "UTF-8")
        URL(server.url() + "/fpa/fpa/add_to_cart?item_id=$item&customer_config=$config").readText()
    }

    /** The cart page of the signed-in customer, who designed and put in the cart the catalog's [designs]. */
    private fun openCart(vararg designs: String, upgrades: List<String> = emptyList()): ShoppingCartActivity {
        signInThroughPage(server)
        // the preferences the app loads as it starts (payment methods, shipping days; StartCommandTest's start loads them)
        Price.requestUpdate(null)
        awaitAnswer(server, "app.launch", server.log.count { it.contains("app.launch") } + 1)
        // on a device androidx.startup initialises WorkManager (Braintree's clients use it); Robolectric runs no library providers
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
        designs.forEach { designedInCart(it, upgrades) }
        val activity = Robolectric.buildActivity(ShoppingCartActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        // each line reads its design's size ("8 x 10 in" for D8x10)
        idleUntil { node(activity, "Sawtooth hanger") != null && designs.all { d -> node(activity, sizeName(d)) != null } }
        return activity
    }

    private fun sizeName(design: String) = server.catalog.getJSONObject("designs").getJSONObject(design).getString("size_name")

    /** Taps the switch of the cart's sawtooth hanger; the cart is priced with it, to [subtotal]. */
    private fun chooseHanger(activity: ShoppingCartActivity, subtotal: String) {
        click(generateSequence(node(activity, "Sawtooth hanger")) { it.parent }
            .firstNotNullOf { row -> row.children.firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } })
        idleUntil { node(activity, subtotal) != null }
    }

    @Test
    fun aLineTakesAQuantityAnotherIsRemovedAndTheHangerIsPriced() {
        val activity = openCart("D8x10", "D11x14")
        // the subtotal of the designs' prices ($24.99 and $34.99)
        idleUntil { node(activity, "\$59.98") != null }
        assertNotNull(node(activity, "\$59.98"))

        // the first line's Add: the server keeps its new quantity, and the subtotal follows
        click(described(activity, "Add").first { it.boundsInRoot.top >= node(activity, "8 x 10 in")!!.boundsInRoot.top })
        idleUntil { server.cart.getJSONArray("items").getJSONObject(0).getInt("quantity") == 2 && node(activity, "\$84.97") != null }
        assertNotNull(node(activity, "\$84.97"))
        // the second line's close icon, and OK on the question it asks: the line leaves the cart
        click(described(activity, "Close").last { it.boundsInRoot.top <= node(activity, "11 x 14 in")!!.boundsInRoot.top })
        click(windowNode(activity.getString(R.string.TXT_OK))!!)
        idleUntil { server.cart.getJSONArray("items").length() == 1 && node(activity, "8 x 10 in") != null }
        assertEquals(null, node(activity, "11 x 14 in"))

        // the cart's hanger: its switch turns it on at the server, and the cart is priced with it
        chooseHanger(activity, "\$54.98")
        assertNotNull(node(activity, "\$54.98"))
        assertEquals("sawtooth", server.cart.getJSONArray("upsellings").getString(0))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    fun aLinesUpgradesReadOnALineBesideTheirCheckBoxes() {
        val activity = openCart("D8x10", upgrades = listOf("upgrade_canvas", "upgrade_slim_frame"))
        idleUntil { node(activity, "Slim frame") != null }
        // each upgrade's name and price read on a line, not one letter a line beside a box as wide as the row
        for (text in listOf("Canvas", "+\$20", "Slim frame", "+\$15")) {
            assertTrue(text, node(activity, text)!!.size.let { it.width > it.height })
        }
    }

    @Test
    fun checkoutGoesOnThroughTheOrderSummaryAndItsPromoCodeToACardPaymentThatStaysUnpaid() {
        val activity = openCart("D8x10")
        chooseHanger(activity, "\$29.99")
        // Checkout: the order summary opens and prices the cart for checkout
        tap(activity, activity.getString(R.string.shopping_cart_checkout))
        val summary = openNext(activity)
        assertEquals(OrderSummaryActivity::class.java, summary.javaClass)
        idleUntil { server.cart.optString("page") == "checkout" && node(summary, summary.getString(R.string.promo_code_dsc)) != null }
        assertEquals("checkout", server.cart.optString("page"))

        // a code the catalog does not hold is refused with the server's message; one it holds is applied
        enterPromo(summary, "NOPE10")
        idleUntil { windowNode("The promo code NOPE10 is not valid.") != null }
        assertNotNull(windowNode("The promo code NOPE10 is not valid."))
        enterPromo(summary, "SAVE10")
        idleUntil { node(summary, "SAVE10") != null }
        assertNotNull(node(summary, "\$10 off your order"))
        assertEquals("SAVE10", server.cart.getJSONArray("promo_codes").getJSONObject(0).getString("code"))

        // Place Order: with no card stored the payment page opens on the summary's order
        tap(summary, summary.getString(R.string.TXT_PAYMENT_PLACE_ORDER))
        val payment = openNext(summary) as PaymentActivity
        // its Pay Later message is the stand-in's, made from the order's total ($19.99 in four payments)
        val payLater = payment.findViewById<TextView>(R.id.tv_pay_later_message)
        idleUntil { payLater.text.isNotEmpty() }
        assertEquals("Pay in 4 interest-free payments of \$5.00 with [paypal]. Learn more", payLater.text.toString())
        // a card payment: the card client of the payment stand-in does not take it, and the order stays unpaid
        payment.expirationDatePicker!!.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 2, 12)
        payment.cardNumberEdit!!.setText("4111111111111111")
        // the US billing form replaces the card number and expiry; the CVV its check asks for stays on the page
        assertTrue(payment.cvvEdit!!.isShown)
        payment.cvvEdit!!.setText("123")
        payment.zipCodeEdit?.setText("94107")
        payment.creditCardPayButton!!.performClick()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(payment.getString(R.string.DLG_TITLE_CART_ERROR), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("Authorization provided is invalid: standin-client-token", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun thePaymentPageNamesItsExpiryPayButtonAndSubmitAndRefusesAnEmptyCard() {
        val activity = openCart("D8x10")
        tap(activity, activity.getString(R.string.shopping_cart_checkout))
        val summary = openNext(activity)
        idleUntil { server.cart.optString("page") == "checkout" }
        tap(summary, summary.getString(R.string.TXT_PAYMENT_PLACE_ORDER))
        val payment = openNext(summary) as PaymentActivity
        // the expiry's empty text, the Pay button's word, the toolbar's submit action
        assertEquals(payment.getString(R.string.TXT_EXPIRATION_DATE), (payment.expirationDatePicker!!.getChildAt(0) as TextView).hint.toString())
        assertEquals(payment.getString(R.string.strPay), (payment.creditCardPayButton!!.getChildAt(0) as TextView).text.toString())
        assertEquals(payment.getString(R.string.TXT_PAYMENT_SUBMIT), payment.findViewById<Toolbar>(R.id.actionbar).menu.findItem(R.id.navigate_next).title.toString())
        // Pay on an empty card asks for its number
        payment.creditCardPayButton!!.performClick()
        assertEquals(payment.getString(R.string.DLG_TEXT_CREDIT_CARD_INVALID), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theSummarysArrivalDatesAreTheShippingOptionsAndTheExpeditedOneRaisesTheTotal() {
        val activity = openCart("D8x10")
        tap(activity, activity.getString(R.string.shopping_cart_checkout))
        val summary = openNext(activity)
        // standard and expedited shipping's days (the launch's shippingEstimate), standard chosen at its $0.00
        idleUntil { node(summary, "2-3 days") != null }
        assertEquals(listOf(true, false), listOf("5-7 days", "\$34.98").map { node(summary, it) != null })
        // the expedited option: the server keeps it, and its $9.99 goes into the total ($24.99 the design's)
        tap(summary, "2-3 days")
        idleUntil { node(summary, "\$34.98") != null }
        assertEquals("exp" to true, server.cart.getString("date_option") to (node(summary, "\$34.98") != null))
    }

    @Test
    fun theSummarysLastPriceRowIsTitledTotal() {
        val activity = openCart("D8x10")
        tap(activity, activity.getString(R.string.shopping_cart_checkout))
        val summary = openNext(activity)
        idleUntil { node(summary, summary.getString(R.string.total)) != null }
        // one row reads Subtotal; Total titles the last row and the footer
        val texts = nodes(summary.window.decorView).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertEquals(listOf(1, 2), listOf(R.string.strSubtotalTXT, R.string.total).map { id -> texts.count { it == summary.getString(id) } })
    }

    @Test
    fun aFreeOrderIsPlacedAtOnceAndListedUnderPurchased() {
        val activity = openCart("DPR5x7")
        tap(activity, activity.getString(R.string.shopping_cart_checkout))
        val summary = openNext(activity)
        idleUntil { node(summary, summary.getString(R.string.promo_code_dsc)) != null }
        // SAVE10 takes $10 off the postcard's $9.99: a total of $0
        enterPromo(summary, "SAVE10")
        idleUntil { node(summary, "SAVE10") != null }
        // Place Order submits it at once: the server places the order, and its confirmation follows
        tap(summary, summary.getString(R.string.TXT_PAYMENT_PLACE_ORDER))
        val confirm = openNext(summary)
        assertEquals(OrderConfirmActivity::class.java, confirm.javaClass)
        assertEquals(0, server.cart.getJSONArray("items").length())
        // its row is the postcard's, to arrive in standard shipping's days
        assertEquals("Postcard", confirm.findViewById<TextView>(R.id.lblCommonSizeTitle).text.toString())
        assertEquals("Arrives between 5 and 7 days", confirm.findViewById<TextView>(R.id.order_summary_shippinginfo).text.toString())
        // its amounts are the cart's: the postcard's subtotal, SAVE10's discount of it, no credits, a total of $0
        assertEquals(listOf("\$9.99", "-\$9.99", null, "\$0.00"), listOf(R.id.orderconfirm_lblSubtotal, R.id.orderconfirm_lblDiscounttotal, R.id.orderconfirm_lblCreditstotal, R.id.orderconfirm_lblGrandtotal)
            .map { confirm.findViewById<TextView>(it).takeIf { v -> v.isShown }?.text?.toString() })
        // its labels read: the thanks, the email line (shown), the totals' titles, the app's button
        assertEquals(listOf(R.string.TXT_ORDER_CONFIRM_THANK_YOU, R.string.TXT_ORDER_CONFIRM_EMAIL, R.string.strSubtotalTXT, R.string.total, R.string.start_drawer_sti_link).map { confirm.getString(it) },
            listOf(R.id.order_confirme_thankyou, R.id.order_summary_email, R.id.lblSubtotal, R.id.orderconfirm_grandtotal_title, R.id.order_confirm_pt_pcu_getapp).map { confirm.findViewById<TextView>(it).text.toString() })
        assertTrue(confirm.findViewById<View>(R.id.order_summary_email).isShown)
        // the row's count stands apart from its caption
        val count = confirm.findViewById<TextView>(R.id.lbCommonCount)
        idleUntil { count.isLaidOut }
        assertTrue((confirm.findViewById<View>(R.id.lblCommonSizeTitle).parent as View).left > count.right)

        // My projects' Purchased lists it
        val history = Robolectric.buildActivity(OrderHistoryActivity::class.java).setup().get()
        awaitAnswer(server, "customer.get_orders")
        val orders = history.findViewById<ExpandableListView>(R.id.purchased_list).expandableListAdapter
        assertTrue((0 until orders.groupCount).any { (orders.getGroup(it) as Order).orderId == "F1004" })
    }

    @Test
    fun theSummarysAddressEditOpensTheAddressListEachTime() {
        val activity = openCart("D8x10")
        tap(activity, activity.getString(R.string.shopping_cart_checkout))
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val summary = Robolectric.buildActivity(OrderSummaryActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        idleUntil { node(summary.get(), summary.get().getString(R.string.TXT_EDIT)) != null }
        for (time in 1..2) {
            // the address's Edit takes one tap in half a second (debounceClick)
            Thread.sleep(500)
            tap(summary.get(), summary.get().getString(R.string.TXT_EDIT))
            idleUntil { shadowOf(summary.get()).peekNextStartedActivity() != null }
            summary.pause()
            val started = shadowOf(summary.get()).nextStartedActivity
            assertEquals(ShippingAddressActivity::class.java.name, started?.component?.className)
            val list = Robolectric.buildActivity(ShippingAddressActivity::class.java, started).setup()
            // Back: the list closes over the summary
            list.get().finish()
            list.pause()
            summary.resume()
            list.stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Opens the summary's promo code dialog and applies [code]. */
    private fun enterPromo(summary: Activity, code: String) {
        // the block takes one tap in half a second (rippleClickable)
        Thread.sleep(500)
        tap(summary, summary.getString(R.string.promo_code_dsc))
        idleUntil { windowNodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        windowNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
        click(windowNode("Apply")!!)
    }

    /** The Compose nodes of every window (the page's and its dialogs'). */
    private fun windowNodes() = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.mapNotNull { wm.getRootView(it) }.flatMap { nodes(it) } }

    private fun windowNode(text: String) = windowNodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }

    /** Opens the page [from] started last, as the app asked for it. */
    private fun openNext(from: Activity): Activity {
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
}
