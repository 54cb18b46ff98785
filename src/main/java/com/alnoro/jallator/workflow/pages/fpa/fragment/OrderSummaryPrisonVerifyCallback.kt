package com.alnoro.jallator.workflow.pages.fpa.fragment

import android.app.Activity

import com.jallator.shippingaddress.PrisonVerifyCallback
import com.jallator.shippingaddress.entity.ShippingAddress
import com.alnoro.jallator.tools.SelfServiceUtil
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager

/**
 * PrisonVerifyCallback of the order summary.
 *
 * Start over: when the upsell came from normal deals, flags My Deals and goes
 * back home; otherwise goes to the start page. New address needs no action.
 */
class OrderSummaryPrisonVerifyCallback(private val activity: Activity) : PrisonVerifyCallback {
    override fun onStartOver(shippingAddress: ShippingAddress) {
        val upsellFrom = MDUpsellManager.getInstance().getUpsellFrom()
        // Only the NORMAL_DEALS source returns home; any other value goes to the start page.
        if (upsellFrom == MDUpsellFrom.NORMAL_DEALS) {
            // The returning-home flag is set before navigating, so it is already in place when
            // home opens.
            MyDealsSDKManager.getInstance().setReturningHome(true)
            SelfServiceUtil.backToHome(activity)
        } else {
            SelfServiceUtil.goToStartPage(activity)
        }
    }

    override fun onNewAddress(shippingAddress: ShippingAddress) {
        // No action needed.
    }
}
