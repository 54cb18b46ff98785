/*
 * Status listener whose go back event only marks the upsell as finished and navigates nowhere. An
 * accepted upsell goes to the upload-or-address step, passing along the SDK's needAddress flag
 * unchanged. A skip leaves the upsell through the helper's goBackFromUpsell with no go-back type.
 * FP upsell requests go to the shared static helper.
 */
package com.alnoro.jallator.workflow.pages.upsell.mydeals

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.zalrolix.MyDealStatusManager
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.mydeaslib.HolidaySource
import com.zalrolix.screens.mydeals.upsell.COME_FROM
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE

internal class MyDealsFinishOnBackListener : MyDealStatusManager.MyDealsStatusListener {
    override fun onGotoFPUpsell(activity: Activity, md_upsell_type: MD_UPSELL_TYPE, holidaySource: HolidaySource, integrate: Boolean, come_from: COME_FROM) {
        MyDealsHelper.gotoFPUpsell(activity, md_upsell_type, holidaySource, integrate, come_from)
    }

    override fun onUpsellAccepted(activity: FragmentActivity, needAddress: Boolean) {
        MyDealsHelper.showUploadOrAddress(activity, needAddress)
    }

    override fun onUpsellSkipped(activity: FragmentActivity) {
        MyDealsHelper.getInstance().goBackFromUpsell(activity, null, true)
    }

    override fun onGoBack(activity: Activity, goBackUpSellType: MyDealStatusManager.GoBackUpSellType, goBackActionType: MyDealStatusManager.GoBackActionType) {
        MyDealsSDKManager.setUpsellFinished(true)
    }
}
