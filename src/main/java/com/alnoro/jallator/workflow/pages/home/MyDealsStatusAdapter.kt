/*
 * Reacts to My Deals status events. Checkout and going back mark the My Deals SDK for refresh,
 * continuing hands off to the upload-or-address step via MyDealsHelper, and showing an upsell does
 * nothing here. Every handler ignores its arguments other than the activity.
 */
package com.alnoro.jallator.workflow.pages.home

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.zalrolix.MyDealStatusManager
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.mydeaslib.HolidaySource
import com.zalrolix.screens.mydeals.upsell.COME_FROM
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE

class MyDealsStatusAdapter : MyDealStatusManager.MyDealsStatusListener {
    override fun onShowUpsell(activity: Activity?, uptype: MD_UPSELL_TYPE?, upSellSource: HolidaySource?, isShippingAddressReady: Boolean, comeFrom: COME_FROM?) {

    }
    override fun onCheckout(activity: FragmentActivity?) {
        MyDealsSDKManager.getInstance().setNeedRefresh(true)
    }
    override fun onContinue(activity: FragmentActivity?, isShippingAddressReady: Boolean) {
        MyDealsHelper.showUploadOrAddress(activity, false)
    }
    override fun onGoBack(activity: Activity?, goBackUpSellType: MyDealStatusManager.GoBackUpSellType?, goBackActionType: MyDealStatusManager.GoBackActionType?) {
        MyDealsSDKManager.getInstance().setNeedRefresh(true)
    }

}
