/*
 * Applies a successful reorder reply: it may show a warning dialog, resets upsell and deals state,
 * replaces the current cart with the returned cart and its upsell data, and may then show a
 * message dialog. An error reply changes nothing. Both dialogs can appear from one reply.
 */
package com.alnoro.jallator.tools

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.alnoro.jallator.Cart
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.photoart.R
import org.json.JSONObject

/**
 * Same flow as the plain reorder, but the cart is rebuilt together with the
 * "post_upsell_mydeals_drawer" upsell data. The dialogs show on [activity].
 */
internal class ReorderWithUpsellCallback(private val activity: Activity) : JallaTorAPI.APICallBack() {
    override fun onError(json: JSONObject) {
        // An error answer leaves the cart as it was.
    }

    override fun onSuccess(json: JSONObject) {
        // A warning key with no text shows no dialog, the same as a missing key.
        if (json.has("warning") && !json.optString("warning").isEmpty()) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.TXT_REORDER)
            builder.setMessage(json.optString("warning"))
            builder.setPositiveButton(R.string.TXT_OK, null)
            builder.show()
        }
        // These two resets run on every successful reply, before and regardless of whether the
        // cart update below succeeds.
        UpsellManager.getInstance().setNormalFrom()
        MyDealsSDKManager.getInstance().handleReorder(true)
        try {
            //update cart
            val cart = json.optJSONObject("reorderCart")
            // Both lookups return null rather than throwing when a key is absent, so a reply
            // lacking them still reaches the rebuild.
            val upsellingInfo = json.optJSONObject("post_upsell_mydeals_drawer")
            //Market Collect: save cartChange
            MarketCollectTracker.saveCartChange(
                Cart.getInstance().cartGuid,
                MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_REORDER
            )
            // The tracked change was recorded with cartGuid read before this clear, so that call
            // must stay ahead of it.
            PurpleRainApp.lastInstance.clearCart(PurpleRainApp.CLEARCARTTYPE.Default)
            Cart.getInstance()
                .reorderFromJson(cart, upsellingInfo, false, null)
            // The same reorderCart object feeds the rebuild and then the upsell restore, in that
            // order.
            Cart.getInstance().restoreUpsellings(cart)
        } catch (e: Exception) {
            // Any exception in the block is only printed; if it comes after clearCart, the cart
            // stays cleared and the message dialog below still runs.
            e.printStackTrace()
        }
        if (json.has("message") && !json.optString("message").isEmpty()) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.TXT_REORDER)
            builder.setMessage(json.optString("message"))
            builder.setPositiveButton(R.string.TXT_OK, null)
            builder.show()
        }
    }
}
