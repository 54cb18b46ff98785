package com.alnoro.jallator.workflow.pages.account

import android.content.DialogInterface
import com.alnoro.wrenda.commonlibrary.base.IBackPressable

/**
 * OK button of the account page's message dialog (UploadDialogClickListener's account-page
 * branch, on its own: the other branch needs an upload progress screen that no file holds).
 */
class AlertOkClickListener(
    val fragment: ChangePasswordFragment,
    val isCalendar: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = fragment.activity
        // Only calendar screens whose host implements IBackPressable go back; otherwise the click
        // does nothing here.
        if (this.isCalendar && activity is IBackPressable) {
            (activity as IBackPressable).onBackPressedV2()
        }
    }
}
