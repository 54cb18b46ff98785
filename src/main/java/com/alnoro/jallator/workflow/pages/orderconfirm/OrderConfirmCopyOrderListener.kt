/*
 * Handles the confirm button of the copy-order dialog. When the cart's guid differs from the one
 * last copied, it tags the cart with a new reference id and strips upsell-only items and per-item
 * upsell data. It also clears promo codes and the no-rush shipping upsell, saves every remaining
 * item and records the guid. Then, whether or not a copy happened, it flags deals for refresh and
 * opens the address flow or sign-in.
 */
package com.alnoro.jallator.workflow.pages.orderconfirm

import android.content.DialogInterface
import android.text.TextUtils
import com.jallator.shippingaddress.addressutil.AddressDisplayUtil
import com.alnoro.jallator.Cart
import com.alnoro.jallator.CartItemFilter
import com.alnoro.jallator.CartItemMapSetter
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.tools.MarketCollectTracker
import com.alnoro.jallator.tools.MyLog
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.zalrolix.MyDealsSDKManager
import org.json.JSONObject
import java.util.Locale

/**
 * Copies the current order into the cart and continues to the shipping address step.
 */
internal class OrderConfirmCopyOrderListener(
    private val activity: OrderConfirmActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        var finalResult: Any?
        AmplitudeEventHelper.orderSummaryScreenCopyButtonTapped()
        val cart = Cart.getInstance()
        val currentGuid = cart.cartGuid

        // The copy runs only when the cart guid differs, ignoring case, from the activity's
        // lastCartGuid, which is set at the end of a successful copy; a second tap on the same
        // cart goes straight to navigation.
        if (activity.lastCartGuid.compareTo(currentGuid, ignoreCase = true) != 0) {
            val copiedCart = Cart.getInstance()
            try {
                val cartGuid = Cart.getInstance().cartGuid
                if (copiedCart.refCartIds == null) {
                    copiedCart.refCartIds = JSONObject()
                }
                // The reference id counts the entries already stored: with two refs present the
                // new id is "R2", and it is mapped to the current cart guid.
                val refCartId = String.format(
                    Locale.getDefault(),
                    "R%d",
                    copiedCart.refCartIds.length()
                )
                copiedCart.putRefCartId(refCartId, cartGuid)
                PersistData.instance().putBoolean("CopyOrder_stored", true)
                @Suppress("UNCHECKED_CAST")
                val itemArrayList = Cart.getInstance().items as List<Cart.CartItem>

                for (cartItem in itemArrayList) {
                    // Items that exist only for upsell are removed from the cart and from its
                    // items snapshot, and the snapshot list is changed while holding its monitor.
                    if (cartItem.isJustForUpsell) {
                        Cart.getInstance().removeCartItem(cartItem)
                        val snapshotOwner = Cart.getInstance()
                        val cartItems = snapshotOwner.itemsSnapshot
                        if (cartItems != null) {
                            synchronized(cartItems) { cartItems.remove(cartItem) }
                        }
                    } else {
                        // For a prison shipping address, and for items whose id is pending, the
                        // print sizes that pass CartItemFilter are updated by CartItemMapSetter,
                        // with mode 0 and mode 1 respectively.
                        if (copiedCart.shippingAddress?.isPrisonAddress == true) {
                            cartItem.printSizes.stream()
                                .filter(CartItemFilter(copiedCart, cartItem, 0))
                                .forEach(CartItemMapSetter(cartItem, 0))
                        }
                        if (copiedCart.pendingItemKeys.contains(cartItem.itemId)) {
                            cartItem.printSizes.stream()
                                .filter(CartItemFilter(copiedCart, cartItem, 1))
                                .forEach(CartItemMapSetter(cartItem, 1))
                        }
                        // Items with no cart index take the new reference id; items that already
                        // have one keep it.
                        if (TextUtils.isEmpty(cartItem.cartIdx)) {
                            cartItem.cartIdx = refCartId
                        }
                        // Upsell counts, upsell meta and low-res entries are cleared for each kept
                        // item.
                        cartItem.upsellCountMap.clear()
                        cartItem.upsellMetaMap.clear()
                        cartItem.lowResMap.clear()
                    }
                }

                // finalResult holds the item list after the upsell-only removals and is saved item
                // by item further down.
                finalResult = Cart.getInstance().items
                Cart.getInstance().clearPromoCodes()

                val marketCollectTracker = MarketCollectTracker.getInstance()
                val copiedCartGuid = Cart.getInstance().cartGuid
                val copyOrderReason = MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_COPYORDER
                // The cart change is logged with the copy-order reason before cart listeners are
                // notified.
                MarketCollectTracker.saveCartChange(copiedCartGuid, copyOrderReason)

                Cart.getInstance().notifyCartChanged()
                copiedCart.sendToCopy = true

                val upsellCart = Cart.getInstance()
                val upsellingIds = upsellCart.upsellingIds
                // The no-rush shipping upgrade is dropped from the upselling ids, results and
                // final results, skipping any of these that are null.
                if (upsellingIds.contains("upgrade_norush_shipping")) {
                    val storedUpsellingIds = upsellCart.upsellingIds
                    if (storedUpsellingIds != null) {
                        storedUpsellingIds.remove("upgrade_norush_shipping")
                    }
                    val upsellingResults = upsellCart.upsellingResults
                    if (upsellingResults != null) {
                        upsellingResults.remove("upgrade_norush_shipping")
                    }
                    val upsellingFinalResults = upsellCart.upsellingFinalResults
                    if (upsellingFinalResults != null) {
                        upsellingFinalResults.remove("upgrade_norush_shipping")
                    }
                }

                for (cartItem in finalResult as Iterable<*>) {
                    copiedCart.saveCartItem(cartItem as Cart.CartItem?)
                }
                // Remembering the guid makes a later tap on the same cart skip the copy.
                activity.lastCartGuid = Cart.getInstance().cartGuid
            } catch (e: Exception) {
                MyLog.error(e.toString())
                return
            }
        }
        MyDealsSDKManager.getInstance().setNeedRefresh(true)
        AddressDisplayUtil.resetPO()
        // Signed-in users go to the address book flow with the reviewAD extra set on the
        // activity's intent; others go to sign-in with ShippingAddressActivity as the target.
        if (Account.hasLogin()) {
            activity.intent.putExtra("reviewAD", true)
            Account.getAddressBook().resumeAddressFlow(activity)
        } else {
            SignInActivity.startSignIn(0, "ShippingAddressActivity", activity)
        }
    }
}
