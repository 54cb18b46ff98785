package com.zalrolix.pay.utils

import com.braintreepayments.cardform.utils.CardType

/**
 * The checkout's CVV rules. The card form asks for the CVV, and it is checked before submit; its
 * length follows the card brand (4 digits for American Express, 3 for the others).
 */
object PaymentCvvHelper {

    @JvmStatic
    fun shouldShowCvvField(): Boolean = true

    @JvmStatic
    fun isCvvValidationRequiredCountry(): Boolean = true

    /**
     * A CVV is valid when it is all digits and as long as the brand of ccNumber asks; for a number
     * of unknown brand 3 or 4 digits pass.
     */
    @JvmStatic
    fun isValidCvv(ccNumber: String?, cvv: String?): Boolean {
        if (cvv.isNullOrEmpty() || !cvv.all { it.isDigit() }) return false
        val cardType = CardType.forCardNumber(ccNumber ?: "")
        return if (cardType == CardType.UNKNOWN || cardType == CardType.EMPTY) {
            cvv.length == 3 || cvv.length == 4
        } else {
            cvv.length == cardType.securityCodeLength
        }
    }
}
