package com.alnoro.jallator

import com.alnoro.jallator.workflow.pages.restoreorder.RestoreCartItemsImpNew
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cart: items and their print sizes are saved and read back; clearing starts a new cart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class CartTest {
    @Test
    fun aSavedCartIsReadBackAndClearingStartsANewOne() {
        val cart = Cart()
        val item = Cart.CartItem()
        item.itemId = "photo-1"
        item.addSizeOnce("4x6", false)
        item.addSizeOnce("5x5", true) // onlyOne: the item already has a size
        cart.addItem(item)
        assertTrue(cart.saveCart())

        cart.clearItems()
        cart.loadCartState()
        assertEquals(1, cart.items.size)
        assertEquals(listOf("4x6"), cart.items[0].printSizes)

        val guid = cart.cartGuid
        cart.clearCart()
        assertTrue(cart.items.isEmpty())
        assertNotEquals(guid, cart.cartGuid)
        cart.loadCartState()
        assertTrue(cart.items.isEmpty())
    }

    @Test
    fun aClearWhileTheRestoreRunsKeepsTheCurrentCartType() {
        Cart.CartManager.setCurrentCartType(Cart.CartType.MyDealFromDrawer)
        try {
            val restore = RestoreCartItemsImpNew()
            restore.isRestoreBlocked = true // the saved items are still being read
            restore.restoreCartItems()
            assertTrue(restore.restoreSkipped)
            assertEquals(Cart.CartType.MyDealFromDrawer, Cart.CartManager.getCurrentCartType())
        } finally {
            Cart.CartManager.setCurrentCartType(Cart.CartType.NormalPrint)
        }
    }

    @Test
    fun anOrdersItemListGroupsKeepTheirSubItems() {
        val summary = CartSummary()
        CartSummary.convertItems(JSONObject("""{"item_list": [{"sub_items": [
            {"type": "product", "size": "4x6", "quantity": 3, "price": 0.19, "amount": 0.57},
            {"type": "shipping", "amount": 3.99}]}]}"""), summary)
        assertEquals(listOf(listOf("product" to 0.57f, "shipping" to 3.99f)),
            summary.groupList.map { group -> group.subItems.map { it.type to it.item_amount } })
    }

    @Test
    fun squareSizesSuitSquarePhotosOnly() {
        assertTrue(Cart.matchesSquareSize("5x5", true))
        assertFalse(Cart.matchesSquareSize("4x6", true))
        assertTrue(Cart.matchesSquareSize("4x6", false))
        assertFalse(Cart.matchesSquareSize("", false))
    }
}
