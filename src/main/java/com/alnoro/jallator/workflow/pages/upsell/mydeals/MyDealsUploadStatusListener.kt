/*
 * Keeps helper.ready in step with the MyDeals status and closes the hosting activity. Status
 * changes and clears first try to show MyDeals through MyDealsHelper, fall back to showing upload
 * progress, and finish the activity on both paths. Go-back restores the home screen's photo picker
 * listener, and upsell requests are forwarded to MyDealsHelper.gotoFPUpsell.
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

class MyDealsUploadStatusListener(private val helper: MyDealsHelper) :
    MyDealStatusManager.MyDealsStatusListener {
    override fun onStatusChanged(activity: FragmentActivity, goBack: Boolean) {
        // ready is set before tryShowMyDeals, which receives the helper.
        helper.ready = true
        if (MyDealsHelper.tryShowMyDeals(helper, activity)) {
            activity!!.finish()
        } else {
            // Only the change path clears uploadOrder before showing upload progress; the cleared
            // path leaves it as it is.
            MyDealsSDKManager.getInstance().uploadOrder = false
            ImageUploadHelper.showUploadProgress(activity, true, true, false)
            activity!!.finish()
        }
    }

    override fun onStatusCleared(activity: FragmentActivity) {
        // ready becomes false here, the opposite of onStatusChanged, before the same
        // show-or-progress choice.
        helper.ready = false
        if (MyDealsHelper.tryShowMyDeals(helper, activity)) {
            activity!!.finish()
        } else {
            ImageUploadHelper.showUploadProgress(activity, true, true, false)
            activity!!.finish()
        }
    }

    override fun onGoBack(
        activity: Activity?,
        upSellType: MyDealStatusManager.GoBackUpSellType?,
        actionType: MyDealStatusManager.GoBackActionType?
    ) {
        // restore image picker
        helper.ready = true
        // The picker listener is put back only when HomeBaseFragment still holds one; otherwise
        // the picker keeps whatever listener it has.
        var listener = HomeBaseFragment.selectPhotoListener
        if (listener != null) {
            SelectPhotoPicker.setPhotoPickerListener(listener)
        }
    }

    override fun onUpsellRequested(
        activity: Activity,
        upSellType: MD_UPSELL_TYPE,
        source: HolidaySource?,
        showGreeting: Boolean,
        comeForm: COME_FROM?
    ) {
        // All arguments are forwarded unchanged.
        MyDealsHelper.gotoFPUpsell(activity, upSellType, source, showGreeting, comeForm)
    }

    /**
     * Dismissal needs no action here.
     */
    override fun onDismissed() {}
}
