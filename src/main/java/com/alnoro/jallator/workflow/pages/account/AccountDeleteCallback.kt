/*
 * Handles the result of an account deletion request made from a ChangePasswordFragment. On success
 * it clears attribution data in the EU, logs the user out, refreshes the host if it is a
 * StartActivity, and then passes control to the shared success handler. A failure goes straight to
 * the shared failure handler with the server's message.
 */
package com.alnoro.jallator.workflow.pages.account

import com.alnoro.jallator.info.Account
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.attribution.AttributionFacade
import com.zalrolix.fp.commonbusiness.DeleteAccountManager

/**
 * Callback for account deletion
 */
class AccountDeleteCallback(private val fragment: ChangePasswordFragment) :
    DeleteAccountManager.DeleteAccountCallBack {
    override fun onDeleteSuccess() {
        if(Localize.isEU()) {
            AttributionFacade.clear(fragment.activity)
        }
        Account.logoutByDeleteUser()
        // The is check already rejects a null activity, so only a StartActivity host is refreshed
        // and any other host is skipped.
        if(fragment.activity != null && fragment.activity is StartActivity) {
            (fragment.activity as StartActivity).refreshAfterLogout()
        }
        DeleteAccountManager.handleDeleteSuccess(fragment.activity)
    }

    override fun onDeleteFailure(message: String) {
        DeleteAccountManager.handleDeleteFailure(fragment.activity, message)
    }
}
