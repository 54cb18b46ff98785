package com.zalrolix.pay.addpayment

/**
 * The account's saved card as the add-payment popup shows and changes it: the card's country,
 * the recharge agreement id, the billing postal code, the card number the account answer holds
 * (only its last four digits are shown), the payment nonce of a card just added (empty for a
 * saved one), the card type code and whether the account has no card.
 */
data class AddPaymentInfo(
    val ccCountry: String?,
    val rechargeAgreementId: String?,
    val billingZipCode: String?,
    val cardNumber: String?,
    val nonce: String?,
    val cardType: String?,
    val isEmpty: Boolean
)
