/*
 * Handles the outcome of an account deletion: success logs the user out and refreshes the host
 * screen, while failure passes the message to the manager.
 */
package com.alnoro.jallator.workflow.pages.home

import com.alnoro.jallator.info.Account
import com.zalrolix.fp.commonbusiness.DeleteAccountManager

class AccountDeletionCallback(private val fragment: SettingsFragment) : DeleteAccountManager.DeleteAccountCallBack {
    override fun onDeleteSuccess() {
        Account.logoutByDeleteUser()
        val activity = fragment.activity
        // The refresh runs only for a StartActivity host; a null or different host skips it.
        if (activity is StartActivity) {
            (activity as StartActivity)
                .refreshAfterLogout()
        }
        DeleteAccountManager.handleDeleteSuccess(fragment.activity)
    }

    override fun onDeleteFailure(str: String) {
        DeleteAccountManager.handleDeleteFailure(fragment.activity, str)
    }
}
