/*
 * Reacts only to MyDeals status changes, by asking MyDealsHelper to show the upload-or-address
 * step with false; clears, upsell requests and go-back events do nothing.
 */
package com.alnoro.jallator.workflow.pages.upsell.mydeals

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.zalrolix.MyDealStatusManager
import com.zalrolix.mydeaslib.HolidaySource
import com.zalrolix.screens.mydeals.upsell.COME_FROM
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE

class MyDealsStatusChangeListener: MyDealStatusManager.MyDealsStatusListener {
    override fun onStatusChanged(activity: FragmentActivity?, goBack: Boolean) {
        MyDealsHelper.getInstance()
        // The activity is passed on as received, possibly null, and the goBack flag is ignored.
        MyDealsHelper.showUploadOrAddress(activity, false)
    }

    override fun onStatusCleared(activity: FragmentActivity?) {
    }

    override fun onUpsellRequested(
        activity: Activity?,
        upSellType: MD_UPSELL_TYPE?,
        source: HolidaySource?,
        showGreeting: Boolean,
        comeForm: COME_FROM?
    ) {

    }

    override fun onGoBack(
        activity: Activity?,
        upSellType: MyDealStatusManager.GoBackUpSellType?,
        actionType: MyDealStatusManager.GoBackActionType?
    ) {

    }

}
