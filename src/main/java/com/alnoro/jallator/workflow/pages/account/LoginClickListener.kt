/*
 * Handles the login screen's buttons, with `mode` choosing between sign-in, switching to sign-up,
 * and forgot-password.
 */
package com.alnoro.jallator.workflow.pages.account

import android.view.View
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper

class LoginClickListener(val fragment: LoginFragment, val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {

            // Tracking happens before the login attempt: first the screen event, then the
            // Amplitude tap.
            0 -> {
                //sign in button click
                JallaTorAPI.trackScreenEvent(
                    "enter_screen",
                    "login",
                    null,
                    null
                )
                AmplitudeEventHelper.accountLogInScreenLogInButtonTapped()
                fragment.attemptLogin()
            }

            1 -> {
                //to signup button click
                val activityRef = fragment.activityRef
                // The switch happens only when `activityRef` and the value it returns are
                // non-null; the cast throws if the activity is not a `SignInActivity`.
                if (null != activityRef && null != activityRef.get()) {
                    val signInActivity = activityRef.get() as SignInActivity
                    // Page 0 is the sign-up page, and the Amplitude event is sent only after the
                    // switch.
                    signInActivity.switchPage(0)
                    AmplitudeEventHelper.accountLogInScreenCreateAnAccountButtonTapped()
                }
            }

            else -> {
                //forget password click
                fragment.openForgetPassword()
            }
        }
    }
}
