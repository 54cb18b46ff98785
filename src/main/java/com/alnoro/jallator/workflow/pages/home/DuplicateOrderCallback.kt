/*
 * Handles the server's duplicate-order check for a card's cart. On success, a cart flagged as a
 * duplicate is emptied and saved, the last reorder cart id is dropped, the response is stored on
 * StartActivity and its processDuplicateOrder runs; on error, that processing is skipped. Both
 * paths clear isCheckingOrder. When a checkout was waiting on this check, address selection is
 * shown unless duplicate processing handled it.
 */
package com.alnoro.jallator.workflow.pages.home

import com.alnoro.jallator.Cart
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.tools.MarketCollectTracker
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.utilities.networking.PromoOverlayLoggingInfo
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager
import com.zalrolix.MyDealsSDKManager
import org.json.JSONObject

class DuplicateOrderCallback(val activity: StartActivity, val cardId: String) : JallaTorAPI.APICallBack() {

    override fun onError(jsonObject: JSONObject?) {
        // Dismissal is wrapped so an exception from the dialog cannot stop the flags below from
        // being reset.
        try {
            activity.historyProgressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        PromoOverlayLoggingInfo.getInstance().setLogValue("checkOrder-result", "failed")
        activity.isCheckingOrder = false
        if (activity.isCheckoutPending) {
            activity.isCheckoutPending = false
            UpsellManager.getInstance().setNormalFrom()
            MyDealsSDKManager.getInstance().setNeedRefresh(true)
            Account.getAddressBook().showAddressSelection(activity, false)
        }
    }

    override fun onSuccess(jsonObject: JSONObject) {
        // A missing or non-boolean duplicateOrder field counts as not duplicated.
        val isDuplicated = jsonObject.optBoolean("duplicateOrder", false)
        if (isDuplicated) {
            // clear cart
            val cart = Cart.CartManager.findCartByCardId(cardId)
            if (cart != null) {
                // track the cart change
                MarketCollectTracker.saveCartChange(cart.cartGuid, MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_DUPLICATED)
                cart.clearCart()
                cart.saveCart()
            }
        }

        // clear the last reorderCartId
        ResotreOrderManager.removeLastCartId()
        activity.duplicateOrderJson = jsonObject
        activity.isCheckingOrder = false
        PromoOverlayLoggingInfo.getInstance().setLogValue("checkOrder-result", "success")

        try {
            if (activity.isCheckoutPending) {
                if (activity.isCheckingOrder) {
                    // still waiting check order response
                    activity.isCheckoutPending = true
                } else if (!activity.processDuplicateOrder()) {
                    UpsellManager.getInstance().setNormalFrom()
                    MyDealsSDKManager.getInstance().setNeedRefresh(true)
                    Account.getAddressBook().showAddressSelection(activity, false)
                }
            } else {
                activity.processDuplicateOrder()
            }
        } finally {
            activity.isCheckoutPending = false
        }

        try {
            activity.historyProgressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
