/*
 * The home screen's My Deals listener. It forwards upsell requests to MyDealsHelper.gotoFPUpsell
 * and closes My Deals on a plain go-back. Returning from upsell goes through the MyDealsHelper
 * instance, and isPopular is passed through when showing upload or address.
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

class HomeMyDealsStatusListener : MyDealStatusManager.MyDealsStatusListener {
    override fun onGotoUpsell(
        activity: Activity?,
        type: MD_UPSELL_TYPE?,
        source: HolidaySource?,
        goBackHolidayDeals: Boolean,
        comeFrom: COME_FROM?
    ) {
        // activity and type must be non-null, or the !! throws before any navigation. source and
        // comeFrom may be null.
        MyDealsHelper.gotoFPUpsell(activity!!, type!!, source, goBackHolidayDeals, comeFrom)
    }

    override fun onGoBack(
        activity: Activity?,
        type: MyDealStatusManager.GoBackUpSellType?,
        actionType: MyDealStatusManager.GoBackActionType?
    ) {
        MyDealsSDKManager.closeMyDeals(true)
    }

    override fun onGoBackFromUpsell(activity: FragmentActivity?) {
        // Requires a non-null activity; the second argument is always null and the third always
        // true here.
        MyDealsHelper.getInstance().goBackFromUpsell(activity!!, null, true)
    }

    override fun onShowUploadOrAddress(activity: FragmentActivity?, isPopular: Boolean) {
        MyDealsHelper.showUploadOrAddress(activity, isPopular)
    }

}
