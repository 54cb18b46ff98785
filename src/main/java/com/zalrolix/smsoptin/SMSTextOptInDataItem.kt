package com.zalrolix.smsoptin

/** The texts and links of the SMS opt-in overlay. */
data class SMSTextOptInDataItem(
    val title: String,
    val subTitle: String,
    val imageUrl: String,
    val buttonText: String,
    val terms: List<String>,
    val termsUrl: String,
    val privacyUrl: String
)
