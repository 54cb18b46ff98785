/*
 * Observes the SMS opt-in switch. While the home fragment is shown, it identifies the account to
 * the SMS helper and asks the helper to show itself after a delay.
 */
package com.alnoro.jallator.workflow.pages.home

import androidx.lifecycle.Observer

import com.alnoro.jallator.helper.SMSNativeSDKHelper
import com.alnoro.jallator.info.Account
import com.zalrolix.smsoptin.SMSTextOptInHelper
import com.zalrolix.smsoptin.SMSTextOptInPOSwitch

class SMSOptInSwitchObserver(val activity: StartActivity) : Observer<SMSTextOptInPOSwitch> {
    override fun onChanged(smstoipos: SMSTextOptInPOSwitch) {
        var hasSMSBeenOff: Boolean = false
        // The state comes from SMSTextOptInHelper.smsTextPOSwitch, not from the value passed in. A null
        // switch leaves the flag false.
        val optInSwitch: SMSTextOptInPOSwitch? = SMSTextOptInHelper.smsTextPOSwitch
        if (optInSwitch != null) {
            val state = optInSwitch.status
            hasSMSBeenOff = state != null && state.compareTo("OFF") == 0
            // After the negation the flag is true for any status other than OFF, including a null
            // status. For example, ON lets the helper calls run and OFF does not.
            hasSMSBeenOff = !hasSMSBeenOff
        }
        if (hasSMSBeenOff && activity.isHomeFragmentShown) {
            SMSNativeSDKHelper.instance.identify(Account.baseId, Account.getEmail())
            SMSNativeSDKHelper.instance.showAfterDelay()
        }
    }
}
