/*
 * Runnable that asks the Braintree device-data helper for launch device data on the start
 * activity, but only once a session key is set.
 */
package com.alnoro.jallator.workflow.pages.home

import android.text.TextUtils

import com.alnoro.jallator.info.Account
import com.zalrolix.pay.braintreepayments.BrainTreeDeviceDataUtil

class DeviceDataRequestRunnable(val activity: StartActivity) : Runnable {
    override fun run() {
        if (TextUtils.isEmpty(Account.sessionKey)) {
            return
        }

        // Requesting Device Data from BrainTreeSDK
        BrainTreeDeviceDataUtil.requestDeviceDataAtLaunch(activity)
    }

}
