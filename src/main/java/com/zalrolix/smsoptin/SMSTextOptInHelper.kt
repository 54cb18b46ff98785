package com.zalrolix.smsoptin

import androidx.lifecycle.MutableLiveData

/** The SMS opt-in state of the signed-in account, filled from its "sms_po" block. */
class SMSTextOptInHelper {
    companion object {
        const val TAG = "SMSTextOptIn"

        @JvmField
        var smsTextPOSwitch: SMSTextOptInPOSwitch? = null

        @JvmField
        var smsTextDataItem: SMSTextOptInDataItem? = null

        @JvmField
        var poURL: String? = null

        /** Emits the switch each time an account's "sms_po" block is applied. */
        @JvmField
        val smsTextPOSwitchFlow = MutableLiveData<SMSTextOptInPOSwitch>()
    }
}
