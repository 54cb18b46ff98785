package com.zalrolix.pay.addpayment.ui

import android.content.Context
import android.util.AttributeSet
import com.braintreepayments.cardform.view.CardForm
import com.google.android.material.textfield.TextInputLayout

/**
 * The Braintree card form of the add-payment screen, which a scanned card can fill in.
 */
class PaymentCardForm @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardForm(context, attrs) {

    /** The input layout around the card number field. */
    val mCardNumberInputLayout: TextInputLayout
        get() = cardEditText.textInputLayoutParent!!

    /** Whether the fields were filled from a scanned card. */
    var isCardFilled = false
        private set

    fun setCardFilled(filled: Boolean) {
        isCardFilled = filled
    }

    /**
     * Fills the card number, the expiry date (MMYY, e.g. "0845") and the CVV; an empty value
     * clears its field.
     */
    fun setCardFields(cardNumber: String?, expirationDate: String?, cvv: String?) {
        cardEditText.setText(cardNumber ?: "")
        expirationDateEditText.setText(expirationDate ?: "")
        cvvEditText.setText(cvv ?: "")
    }
}
