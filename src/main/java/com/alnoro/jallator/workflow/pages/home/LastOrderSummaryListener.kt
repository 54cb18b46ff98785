/*
 * Upsell-request listener that first dismisses the activity's history progress dialog. It then
 * opens the summary of the first stored last-cart order when the response's result flag is true,
 * and otherwise clears the stored last orders.
 */
package com.alnoro.jallator.workflow.pages.home

import com.alnoro.jallator.Cart
import com.alnoro.jallator.workflow.pages.account.OrderSummaryActivity
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager

import java.util.LinkedList

import org.json.JSONObject

class LastOrderSummaryListener(val activity: StartActivity, val lastCartOrders: LinkedList<*>) : UpsellManager.INoUpsellRequestListener {
    override fun onRequestStarted() {
    }

    override fun onResponse(response: JSONObject?) {

        try {
            activity.historyProgressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (response != null && response.optBoolean("result")) {
            // Requires a non-empty list whose first element is a Cart.LastNormalCartOrderInfo. A
            // null response or a false or missing result goes to the else branch instead.
            OrderSummaryActivity.actionStart(activity, (lastCartOrders.first as Cart.LastNormalCartOrderInfo).orderId, 0)
        } else {
            Cart.getInstance()
            Cart.clearLastOrders()
        }
    }

}
