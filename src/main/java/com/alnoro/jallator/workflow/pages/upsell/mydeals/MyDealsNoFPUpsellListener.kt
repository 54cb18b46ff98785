/*
 * Status listener for a flow without the FP upsell, so FP upsell requests do nothing here. An
 * accepted upsell ignores the SDK's needAddress flag. It asks for an address only when the cart is
 * not being sent to a friend. Skip and go back both just mark the upsell as finished.
 */
package com.alnoro.jallator.workflow.pages.upsell.mydeals

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.alnoro.jallator.Cart
import com.zalrolix.MyDealStatusManager
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.mydeaslib.HolidaySource
import com.zalrolix.screens.mydeals.upsell.COME_FROM
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE

internal class MyDealsNoFPUpsellListener : MyDealStatusManager.MyDealsStatusListener {
    override fun onGotoFPUpsell(activity: Activity, mdUpsellType: MD_UPSELL_TYPE, holidaySource: HolidaySource, integrate: Boolean, fromPage: COME_FROM) {

    }

    override fun onUpsellAccepted(activity: FragmentActivity, needAddress: Boolean) {
        // Example: when isSendToFriend is true, false is passed and no address is requested, even
        // if the SDK asked for one.
        MyDealsHelper.showUploadOrAddress(activity, !Cart.getInstance().isSendToFriend)
    }

    override fun onUpsellSkipped(activity: FragmentActivity) {
        MyDealsSDKManager.setUpsellFinished(true)
    }

    override fun onGoBack(activity: Activity, goBackUpSellType: MyDealStatusManager.GoBackUpSellType, goBackActionType: MyDealStatusManager.GoBackActionType) {
        MyDealsSDKManager.setUpsellFinished(true)
    }
}
