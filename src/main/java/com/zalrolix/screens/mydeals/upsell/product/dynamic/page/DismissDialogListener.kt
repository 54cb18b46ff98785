/*
 * Handles a dialog button click by acting on an integer code fixed at construction. Most codes
 * dismiss the clicked dialog. Codes 3 and 28 do the same inside a try that logs any exception
 * instead of letting it escape. Code 15 only records an event through AmplitudeEventHelper, and
 * code 25 does nothing, so both leave the dialog showing. Any other code, including negatives and
 * values above 28, calls DialogFactory.dismissDialogs and ignores the clicked dialog.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page

import android.content.DialogInterface
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.swbusiness.utils.DialogFactory

class DismissDialogListener(private val type: Int) : DialogInterface.OnClickListener {
    /**
     * The button index is never read. Every dismissing branch needs a non-null dialogInterface,
     * because !! throws a NullPointerException on null.
     */
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        when (type) {
            0 -> dialogInterface!!.dismiss()
            1 -> dialogInterface!!.dismiss()
            2 -> dialogInterface!!.dismiss()
            3 -> try {
                dialogInterface!!.dismiss()
            } catch (e: Exception) {
                LoggerUtil.logException("exception:", e)
            }
            4 -> dialogInterface!!.dismiss()
            5 -> dialogInterface!!.dismiss()
            6 -> dialogInterface!!.dismiss()
            7 -> dialogInterface!!.dismiss()
            8 -> dialogInterface!!.dismiss()
            9 -> dialogInterface!!.dismiss()
            10 -> dialogInterface!!.dismiss()
            11 -> dialogInterface!!.dismiss()
            12 -> dialogInterface!!.dismiss()
            13 -> dialogInterface!!.dismiss()
            14 -> dialogInterface!!.dismiss()
            // This branch does not dismiss, so the dialog stays open after the event is recorded.
            15 -> AmplitudeEventHelper.designCalendarArrangeIconCtaClick()
            16 -> dialogInterface!!.dismiss()
            17 -> dialogInterface!!.dismiss()
            18 -> dialogInterface!!.dismiss()
            19 -> dialogInterface!!.dismiss()
            20 -> dialogInterface!!.dismiss()
            21 -> dialogInterface!!.dismiss()
            22 -> dialogInterface!!.dismiss()
            23 -> dialogInterface!!.dismiss()
            24 -> dialogInterface!!.dismiss()
            25 -> {
                // Leaves the dialog open.
            }
            26 -> dialogInterface!!.dismiss()
            27 -> dialogInterface!!.dismiss()
            28 -> try {
                dialogInterface!!.dismiss()
            } catch (e: Exception) {
                LoggerUtil.logException("exception:", e)
            }
            else -> DialogFactory.dismissDialogs()
        }
    }
}
