/*
 * Reacts to the deals SDK's status callbacks. When the user goes back from the deals screen, it
 * does one of two things: it restores the set-aside free items to the cart and opens a follow-up
 * offer, or it hands the return to MyDealsHelper. When deals finish loading for upsell type C, it
 * starts the normal deals upsell from the payment screen. It reads and resets the shared state in
 * FreeSchnorrersHelper, so that state must be filled before these callbacks arrive.
 */
package com.alnoro.jallator.workflow.pages.upsell

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alnoro.jallator.Cart
import com.alnoro.jallator.workflow.pages.incentive.IncentiveAppsActivity
import com.alnoro.jallator.workflow.pages.incentive.IncentiveAppsHelper
import com.alnoro.jallator.workflow.pages.payment.PaymentActivity
import com.alnoro.jallator.workflow.pages.payment.sub.ProductCheckoutManager
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.zalrolix.MyDealStatusManager
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.mydeaslib.HolidaySource
import com.zalrolix.pay.PaymentMethod
import com.zalrolix.screens.mydeals.upsell.COME_FROM
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE

class GotoWelcomeListener(
        private val appName: String,
        carts: ProductCheckoutManager.CHECKOUT?,
        method: PaymentMethod?,
        val paymentActivity: PaymentActivity) : MyDealStatusManager.MyDealsStatusListener {

    override fun onUpsellActivityCreated(upsellActivity: FragmentActivity) {}
    override fun onShowUpsell(context: Activity, type: MD_UPSELL_TYPE?, source: HolidaySource?, showDeals: Boolean, comeFrom: COME_FROM) {}

    /**
     * The offer path is taken for type B or C, or when post_upsell holds a non-null products
     * value. For example, type A with products set to null goes back instead.
     */
    override fun onGoBack(activity: Activity, goBackType: MyDealStatusManager.GoBackUpSellType?, actionType: MyDealStatusManager.GoBackActionType?) {
        val postUpsell = FreeSchnorrersHelper.upsellResponse.optJSONObject("post_upsell")

        if (
            FreeSchnorrersHelper.isUpsellTypeBOrC ||
            (postUpsell != null &&
            postUpsell.has("products") &&
            !postUpsell.isNull("products"))
        ) {
            Cart.getInstance().clearCart()
            for (item in FreeSchnorrersHelper.freeCartItems) {
                Cart.getInstance().addItem(item)
            }
            UpsellManager.getInstance().setUpsellFrom(MDUpsellFrom.NORMAL_POST_PCU)
            IncentiveAppsHelper.configJson
            if (IncentiveAppsHelper.hasDownloadMoreAppsProduct(FreeSchnorrersHelper.upsellResponse)) {
                // The app name and the post_upsell config are stored on IncentiveAppsHelper before
                // its activity starts.
                IncentiveAppsHelper.selectedAppName = appName
                IncentiveAppsHelper.configJson = FreeSchnorrersHelper.upsellResponse.optJSONObject("post_upsell")
                val intent = Intent(activity, IncentiveAppsActivity::class.java)
                activity.startActivity(intent)
            } else {
                MyDealsHelper.getInstance().startUpsellWithOrder(activity, FreeSchnorrersHelper.upsellResponse, UpSellPaymentParam())
            }

            // For B and C, the cart is rebuilt from the free items once more, and the shared
            // upsell state is cleared after the next screen is launched.
            if (FreeSchnorrersHelper.isUpsellTypeBOrC) {
                FreeSchnorrersHelper.reset(true)
            }
        }
        else {
            MyDealsHelper.getInstance().goBackFromUpsell(activity, goBackType, true)
        }
    }

    override fun onDealsLoaded(activityContext: FragmentActivity, isLoaded: Boolean) {
        // The type matches C in either case, so "c" also starts the upsell. The isLoaded flag and
        // activityContext are not consulted.
        if (FreeSchnorrersHelper.upsellType.equals("C", ignoreCase = true)) {
            MyDealsSDKManager.getInstance().setUpsellData(FreeSchnorrersHelper.upsellResponse)
            val param = UpSellPaymentParam()
            MyDealsHelper.getInstance().startNormalDealsUpsell(paymentActivity, param)
        }
    }
}
