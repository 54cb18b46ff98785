package com.zalrolix.smsoptin

/**
 * Where the SMS opt-in promo overlay may show, as the account's "sms_po.po_switch" says ("ON" or
 * "OFF"): status is the home screen's switch, then the my-deals banner and the drawer.
 */
data class SMSTextOptInPOSwitch(
    val status: String?,
    val myDealsBCStatus: String?,
    val drawerStatus: String?
)
