/*
 * Status listener that sends both an accepted and a skipped upsell to the upload progress screen.
 * It decides, through helper.enabled, whether deals stay enabled for that upload. Accepting always
 * enables them. Skipping enables them only for post-PCU B/C deals that have a selection. Going
 * back re-enables the helper, marks the upsell finished and restores the home photo picker
 * listener when one exists.
 */
package com.alnoro.jallator.workflow.pages.upsell.mydeals

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.alnoro.jallator.utilities.networking.ImageUploadHelper
import com.alnoro.jallator.workflow.pages.home.HomeBaseFragment
import com.zalrolix.MyDealStatusManager
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.mydeaslib.HolidaySource
import com.zalrolix.screens.mydeals.upsell.COME_FROM
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE

internal class MyDealsUploadProgressListener(val helper: MyDealsHelper) : MyDealStatusManager.MyDealsStatusListener {
    override fun onGotoFPUpsell(activity: Activity, md_upsell_type: MD_UPSELL_TYPE, holidaySource: HolidaySource, integrate: Boolean, come_from: COME_FROM) {
        MyDealsHelper.gotoFPUpsell(activity, md_upsell_type, holidaySource, integrate, come_from)
    }

    override fun onUpsellAccepted(activity: FragmentActivity, needAddress: Boolean) {
        helper.enabled = true
        ImageUploadHelper.showUploadProgress(activity, true)
    }

    override fun onUpsellSkipped(activity: FragmentActivity) {
        // Example: post-PCU B/C deals with no selected deals give false. A selection outside those
        // deals also gives false.
        helper.enabled = MyDealsHelper.isPostPcuBCDeals() && MyDealsSDKManager.getInstance().hasSelectedDeals()
        ImageUploadHelper.showUploadProgress(activity, true)
    }

    override fun onGoBack(activity: Activity, goBackUpSellType: MyDealStatusManager.GoBackUpSellType, goBackActionType: MyDealStatusManager.GoBackActionType) {
        // Set before the upsell is marked finished, so whatever runs after the go back sees the
        // helper enabled.
        helper.enabled = true
        MyDealsSDKManager.setUpsellFinished(true)
        // When HomeBaseFragment holds no listener, the picker keeps its current listener.
        HomeBaseFragment.selectPhotoListener.let {
            if (it != null) {
                SelectPhotoPicker.setPhotoPickerListener(it)
            }
        }
    }
}
