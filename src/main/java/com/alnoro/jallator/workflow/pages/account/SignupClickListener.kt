/*
 * Handles the signup screen's buttons. Kind 0 submits the form and logs the sign-up tap, while any
 * other kind switches the hosting SignInActivity to page 1 and logs the log-in tap.
 */
package com.alnoro.jallator.workflow.pages.account

import android.view.View
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper

class SignupClickListener(val fragment: SignupFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.submitSignup()
                AmplitudeEventHelper.accountSignUpScreenSignUpButtonTapped()
            }
            else -> {
                // The reference is nullable and its activity may already be gone; in either case
                // nothing happens, not even the analytics event.
                fragment.signInActivityRef?.let {
                    if (it.get() != null) {
                        it.get()?.let {
                            (it as SignInActivity).switchPage(1)
                            AmplitudeEventHelper.accountSignUpScreenLogInButtonTapped();
                        }
                    }
                }
            }
        }
    }
}
