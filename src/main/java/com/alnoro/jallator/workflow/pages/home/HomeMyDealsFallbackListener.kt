/*
 * A MyDealsStatusListener that never opens an upsell, because onGotoUpsell is empty. Both go-back
 * callbacks close My Deals through MyDealsSDKManager. Upload-or-address is delegated to
 * MyDealsHelper. No callback dereferences its nullable arguments itself.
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

class HomeMyDealsFallbackListener : MyDealStatusManager.MyDealsStatusListener {
    override fun onGotoUpsell(
        activity: Activity?,
        type: MD_UPSELL_TYPE?,
        source: HolidaySource?,
        goBackHolidayDeals: Boolean,
        comeFrom: COME_FROM?
    ) {
    }

    override fun onGoBack(
        activity: Activity?,
        type: MyDealStatusManager.GoBackUpSellType?,
        actionType: MyDealStatusManager.GoBackActionType?
    ) {
        MyDealsSDKManager.closeMyDeals(true)
    }

    override fun onGoBackFromUpsell(activity: FragmentActivity?) {
        MyDealsSDKManager.closeMyDeals(true)
    }

    override fun onShowUploadOrAddress(activity: FragmentActivity?, isPopular: Boolean) {
        // The caller's isPopular is ignored and false is passed instead; HomeMyDealsStatusListener
        // passes it through.
        MyDealsHelper.showUploadOrAddress(activity, false)
    }
}
