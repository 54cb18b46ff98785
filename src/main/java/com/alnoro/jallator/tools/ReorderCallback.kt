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
 * Applies a reorder response: shows any warning, records the cart change, swaps the cart for the
 * returned one, then shows any message. The dialogs show on [activity].
 */
internal class ReorderCallback(private val activity: Activity) : JallaTorAPI.APICallBack() {
    override fun onError(json: JSONObject) {
        // An error answer leaves the cart as it was.
    }

    override fun onSuccess(json: JSONObject) {
        // The warning is shown before the cart is changed; the message after.
        if (json.has("warning") && !json.optString("warning").isEmpty()) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.TXT_REORDER)
            builder.setMessage(json.optString("warning"))
            builder.setPositiveButton(R.string.TXT_OK, null)
            builder.show()
        }
        UpsellManager.getInstance().setNormalFrom()
        MyDealsSDKManager.getInstance().handleReorder(true)
        try {
            //update cart
            val cart = json.optJSONObject("reorderCart")
            //Market Collect: save cartChange
            MarketCollectTracker.saveCartChange(
                Cart.getInstance().cartGuid,
                MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_REORDER
            )
            // The change is recorded while the old cartGuid is still current, before the cart is
            // cleared. Any failure in these steps is only logged, and the message step still runs.
            PurpleRainApp.lastInstance.clearCart(PurpleRainApp.CLEARCARTTYPE.Default)
            Cart.getInstance().reorderFromJson(cart, null, false, null)
        } catch (e: Exception) {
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
