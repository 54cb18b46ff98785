/*
 * Status listener for the free-product upsell flow. An accepted upsell first records the SDK's
 * current upsell type and product info in UpsellManager, then shows the upload-or-address step.
 * Skip and go back both leave through goBackFromUpsell. Skip passes no go-back type, while go back
 * forwards the one the SDK reported. Both then reset FreeSchnorrersHelper when its B-or-C flag is
 * set.
 */
package com.alnoro.jallator.workflow.pages.upsell.mydeals

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.alnoro.jallator.workflow.pages.upsell.FreeSchnorrersHelper
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager
import com.zalrolix.MyDealStatusManager
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.mydeaslib.HolidaySource
import com.zalrolix.screens.mydeals.upsell.COME_FROM
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE

internal class MyDealsFreeSchnorrersListener : MyDealStatusManager.MyDealsStatusListener {
    override fun onGotoFPUpsell(activity: Activity, md_upsell_type: MD_UPSELL_TYPE, holidaySource: HolidaySource, integrate: Boolean, come_from: COME_FROM) {
        MyDealsHelper.gotoFPUpsell(activity, md_upsell_type, holidaySource, integrate, come_from)
    }

    override fun onUpsellAccepted(activity: FragmentActivity, needAddress: Boolean) {
        // Recorded before the next screen is shown, so UpsellManager already holds the chosen
        // product when the upload or address step starts.
        UpsellManager.getInstance().setCurrentProduct(MyDealsSDKManager.getCurrentUpsellType(), MyDealsSDKManager.getCurrentProductInfo())
        MyDealsHelper.showUploadOrAddress(activity, needAddress)
    }

    override fun onUpsellSkipped(activity: FragmentActivity) {
        MyDealsHelper.getInstance().goBackFromUpsell(activity, null, true)
        // The reset runs after leaving the upsell, and only for B or C variants. Other variants
        // keep their FreeSchnorrersHelper state.
        if (FreeSchnorrersHelper.isUpsellTypeBOrC) {
            FreeSchnorrersHelper.reset(false)
        }
    }

    override fun onGoBack(activity: Activity, goBackUpSellType: MyDealStatusManager.GoBackUpSellType, goBackActionType: MyDealStatusManager.GoBackActionType) {
        MyDealsHelper.getInstance().goBackFromUpsell(activity, goBackUpSellType, true)
        if (FreeSchnorrersHelper.isUpsellTypeBOrC) {
            FreeSchnorrersHelper.reset(false)
        }
    }
}
