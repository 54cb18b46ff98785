package com.alnoro.jallator.workflow.pages.account

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil

/**
 * "Continue" of the account page's passkey dialog (ActionDialogClickListener's account-page
 * branch, on its own): signs in with the account's passkey (passkeyRequest names it) to confirm
 * the change of the account data, then closes the dialog.
 */
class PasskeyDialogContinueListener(
    val fragment: ChangePasswordFragment,
    val kind: Int,
    val passkeyRequest: String?,
    val context: Context
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.passkeyViewModel.login(fragment.requireActivity(), passkeyRequest, true)
        DeviceUtil.hideSoftKeyboard(context as FragmentActivity)
        dialog.dismiss()
    }
}
