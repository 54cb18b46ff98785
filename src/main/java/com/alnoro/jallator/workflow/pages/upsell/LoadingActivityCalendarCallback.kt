/*
 * Calendar-flow callbacks that manage the saved calendar product JSON: cancel resets it and going
 * back restores it. Checkout marks the current rectangle calendar book finished, restores the JSON
 * when shipping or clears it otherwise, and then hands checkout to the deals status manager.
 */
package com.alnoro.jallator.workflow.pages.upsell

import androidx.fragment.app.FragmentActivity
import com.zalrolix.MyDealStatusManager
import com.zalrolix.calendar.libcallback.ICALCallback
import com.zalrolix.calendar.mode.CALPhotoBook
import com.zalrolix.calendar.mode.CALPhotoBookManager
import com.zalrolix.common.MDProductJsonManager

internal class LoadingActivityCalendarCallback : ICALCallback {
    override fun onCalendarCancel() {
        MDProductJsonManager.resetCalendarJson()
    }

    override fun onCalendarCheckout(activity: FragmentActivity, isShipping: Boolean) {
        val dates = CALPhotoBookManager.getInstance(CALPhotoBook.CALBookType.RectangleCalendar).currentBook
        // When there is no current book, the finished flag is skipped and checkout still proceeds.
        if (dates != null) {
            dates.isFinished = true
        }

        if (isShipping) {
            MDProductJsonManager.restoreCalendarJson()
        } else {
            MDProductJsonManager.clearCalendarJson()
        }
        MyDealStatusManager.myDealsCheckOut(activity, false)
    }

    override fun onBack() {
        MDProductJsonManager.restoreCalendarJson()
    }
}
