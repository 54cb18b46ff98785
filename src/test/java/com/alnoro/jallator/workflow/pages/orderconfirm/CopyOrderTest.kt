package com.alnoro.jallator.workflow.pages.orderconfirm

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.alnoro.jallator.Cart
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
import start.StartCommandTest

/**
 * "Send a copy" on the order-confirm page (OrderConfirmCopyOrderListener): yes copies the order into the cart, tagging each item
 * with the copy's reference id and dropping its upsell and low-resolution state and the no-rush
 * shipping upgrade.
 */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class CopyOrderTest {
    @Test
    fun sendingACopyTagsTheItemsAndDropsTheirUpsellState() {
        val app = RuntimeEnvironment.getApplication()
        val cart = Cart.getInstance()
        val item = Cart.CartItem().apply { itemId = "item-1" }
        cart.addItem(item)
        item.upsellMetaMap["4x6"] = "meta"
        item.lowResMap["8x10"] = true
        cart.upsellingIds.add("upgrade_norush_shipping")
        cart.upsellingResults["upgrade_norush_shipping"] = true

        // The page itself does not open here: its layouts hold no toolbar for getmToolbar() (see
        // the README), so the yes of its "send a copy" dialog is given to the page unopened.
        val page = Robolectric.buildActivity(OrderConfirmActivity::class.java,
            Intent(app, OrderConfirmActivity::class.java)).get()
        OrderConfirmCopyOrderListener(page).onClick(AlertDialog.Builder(page).create(), DialogInterface.BUTTON_POSITIVE)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("R0", item.cartIdx)
        assertTrue(item.upsellMetaMap.isEmpty() && item.lowResMap.isEmpty())
        assertTrue(cart.sendToCopy)
        assertFalse(cart.upsellingIds.contains("upgrade_norush_shipping"))
        assertTrue(cart.upsellingResults.isEmpty())
    }
}
