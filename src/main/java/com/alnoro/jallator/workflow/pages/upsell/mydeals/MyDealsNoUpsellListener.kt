/*
 * Handles the server response for an order placed without an upsell, and sends the user either
 * into a post upsell or to the order confirmation screen. onRequestStarted shows the shared
 * progress dialog. onResponse marks the payment as succeeded in MDUpsellManager, saves the order
 * into Cart, and dismisses the dialog. It then either starts the post upsell through MyDealsHelper
 * or opens OrderConfirmActivity with the first saved order and finishes the activity. isSilent
 * decides from where the upsell flow was started.
 */
package com.alnoro.jallator.workflow.pages.upsell.mydeals

import android.app.Activity
import android.app.ProgressDialog

import com.alnoro.jallator.Cart
import com.alnoro.jallator.workflow.pages.orderconfirm.OrderConfirmActivity
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary
import com.alnoro.jallator.workflow.pages.upsell.UpSellPaymentParam
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.pay.PaymentMethod
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager

import org.json.JSONException
import org.json.JSONObject

class MyDealsNoUpsellListener(helper: MyDealsHelper, val progressDialog: ProgressDialog, val activity: Activity): UpsellManager.INoUpsellRequestListener {

    /**
     * Silent only when the upsell flow came from the deals drawer; any other source returns false.
     */
    override fun isSilent(): Boolean {
        return MDUpsellManager.getInstance().getUpsellFrom() == MDUpsellFrom.DEALS_FROM_DRAWER
    }

    override fun onRequestStarted() {
        try {
            // Showing the dialog can throw once the activity window is gone; the exception is
            // printed and the request goes on.
            progressDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResponse(response: JSONObject) {
        try {
            // getBoolean throws JSONException when "result" is missing or not a boolean, which
            // skips the bookkeeping below but still reaches the dismissal and routing steps.
            if (response.getBoolean("result")) {
                MyDealsSDKManager.getInstance()
            MDUpsellManager.getInstance().paySucceeded = true
            MyDealsSDKManager.getInstance()
            MDUpsellManager.getInstance().payPending =
                false
                try {
                    // The saved order keeps the raw response JSON and a CartSummary parsed from
                    // it, with the payment type fixed to "cc"; any failure here is printed and
                    // does not stop the flow.
                    val info = CartSummary()
                    CartSummary.convertPayResponseToOrderInfo(response, info)
                    val lastOrder = Cart.LastNormalCartOrderInfo()
                    lastOrder.orderJson = response.toString()
                    lastOrder.paymentType = "cc"
                    lastOrder.cartSummary = info
                    Cart.getInstance()
                    // The else branch below reads Cart.lastOrders to open the confirmation screen.
                    Cart.saveLastOrder(lastOrder)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The dialog is dismissed whatever the result was, including after a JSONException.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }

        // A post upsell needs "post_upsell" to hold a JSON object and a non-normal-deals source;
        // for example "post_upsell": "x" makes optJSONObject return null, so the else branch runs.
        val postUpsell = response.has("post_upsell")
        if (postUpsell && response.optJSONObject("post_upsell") != null && !MDUpsellFrom.isNormalDeals(
                MDUpsellManager.getInstance().getUpsellFrom()
            )) {
            // a post upsell follows this order
            MDUpsellManager.getInstance().setInPostUpsell(true)
            // The post-upsell state is set and prepared before the full response goes to
            // MyDealsHelper together with a new, empty UpSellPaymentParam.
            MDUpsellManager.getInstance().preparePostUpsell()
            MDUpsellManager.getInstance()
            MDUpsellManager.getPostUpsellParam()
            val payMethod = PaymentMethod.CREDIT_CARD
            val orderId = UpsellManager.getInstance().orderId
            var upsellParam = UpSellPaymentParam()
            MyDealsHelper.getInstance().startUpsellWithOrder(activity, response, upsellParam)
        } else {
            Cart.getInstance()
            // Confirmation opens only when lastOrders is non-null and non-empty and its first
            // entry is non-null, yet the activity is finished in every case of this branch.
            if (Cart.lastOrders != null) {
                Cart.getInstance()
                if (Cart.lastOrders.size > 0) {
                    Cart.getInstance()
                    val lastOrder = Cart.lastOrders.get(0) as Cart.LastNormalCartOrderInfo?
                    if (lastOrder != null) {
                        OrderConfirmActivity.actionStart(activity, lastOrder.orderJson, lastOrder.cartSummary as CartSummary?)
                    }
                }
            }
            activity.finish()
        }
    }
}
