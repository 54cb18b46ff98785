package com.alnoro.jallator.workflow.pages.orderconfirm

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alnoro.jallator.Cart
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummaryItem
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.zalrolix.photoart.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import start.StartCommandTest

/**
 * The order-confirm page (OrderConfirmActivity) as the checkout opens it: it shows the placed
 * order, and its "send a copy" (yes) copies the order into the cart, tagging each item with the
 * copy's reference id and dropping its upsell and low-resolution state and the no-rush shipping
 * upgrade.
 */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class CopyOrderTest {
    @Test
    fun thePageShowsTheOrderAndSendingACopyTagsTheItemsAndDropsTheirUpsellState() {
        val app = RuntimeEnvironment.getApplication()
        val cart = Cart.getInstance()
        val item = Cart.CartItem().apply { itemId = "item-1" }
        cart.addItem(item)
        item.upsellMetaMap["4x6"] = "meta"
        item.lowResMap["8x10"] = true
        cart.upsellingIds.add("upgrade_norush_shipping")
        cart.upsellingResults["upgrade_norush_shipping"] = true
        val summary = CartSummary().apply {
            items_map["4x6"] = CartSummaryItem().apply { item_count = 3; item_size = "4x6"; item_type = "prints"; item_price = 0.19f; item_amount = 0.57f }
        }
        val order = JSONObject().put("orderInfo", JSONObject().put("orderID", "A-1001").put("shippingMethod", "standard"))

        // OrderConfirmActivity.actionStart's intent
        val page = Robolectric.buildActivity(OrderConfirmActivity::class.java, Intent(app, OrderConfirmActivity::class.java)
            .putExtra("orderInfo", order.toString()).putExtra("OrderSummary", summary).putExtra("PayMethod", "card")
            .putExtra("INTENT_PAGE_INDEX", 0)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)
        assertTrue(page.findViewById<TextView>(R.id.lblOrderID).text.contains("A-1001"))
        // a paid order offers to send a copy
        assertEquals(android.view.View.VISIBLE, page.findViewById<android.view.View>(R.id.order_confirme_sendcopy_group).visibility)

        page.findViewById<android.view.View>(R.id.order_confirme_command_sendcopy).performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("R0", item.cartIdx)
        assertTrue(item.upsellMetaMap.isEmpty() && item.lowResMap.isEmpty())
        assertTrue(cart.sendToCopy)
        assertFalse(cart.upsellingIds.contains("upgrade_norush_shipping"))
        assertTrue(cart.upsellingResults.isEmpty())
    }

    @Test
    fun thePageOpenedWithoutAPayMethodShowsTheGrandTotal() {
        val app = RuntimeEnvironment.getApplication()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val summary = CartSummary().apply {
            items_map["4x6"] = CartSummaryItem().apply { item_count = 3; item_size = "4x6"; item_type = "prints"; item_price = 0.19f; item_amount = 0.57f }
            grandtotal = 0.57f
        }
        val order = JSONObject().put("orderInfo", JSONObject().put("orderID", "A-1004").put("shippingMethod", "standard"))
        // MyDealsNoUpsellListener's hand-on, which names no pay method
        OrderConfirmActivity.actionStart(from, order.toString(), summary)
        val page = Robolectric.buildActivity(OrderConfirmActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Localize.getRegionPrice(0.57f), page.findViewById<TextView>(R.id.orderconfirm_lblGrandtotal).text.toString())
    }

    @Test
    fun theSelfServicePageShowsACancelledOrder() {
        val app = RuntimeEnvironment.getApplication()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val order = JSONObject().put("result", true).put("orderInfo", JSONObject().put("orderID", "A-1002"))
        // SelfServiceUtil.cancelOrder's hand-on once the server has cancelled the order
        SelfServiceOrderConfirmActivity.actionStart(from, order.toString(), CartSummary(), null, "cancel")
        val page = Robolectric.buildActivity(SelfServiceOrderConfirmActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)
        assertEquals(page.getString(R.string.TXT_SELF_SERVICE_ORDER_CANCELLED), page.findViewById<TextView>(R.id.order_confirme_thankyou).text.toString())
    }
}
