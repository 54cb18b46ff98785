package com.alnoro.jallator.workflow.pages.payment

import android.text.Editable
import android.text.TextWatcher
import com.alnoro.wrenda.commonlibrary.tools.account.PaymentUtil

/**
 * TextWatcher that passes the card number on for a BIN check once it is
 * longer than six digits, not masked and valid by the Luhn check.
 */
internal class PaymentCardNumberLuhnWatcher(private val activity: PaymentActivity) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable?) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Whitespace is stripped first, so "4111 1111 1111 1111" is checked as 16 digits.
        val cardNumber = charSequence.toString().replace("\\s+".toRegex(), "")
        // Masked numbers contain the bullet character and are never sent for a BIN check.
        if (cardNumber.length > 6 &&
            !cardNumber.contains("\u2022") &&
            PaymentUtil.isValidLuhnCreditCard(cardNumber)
        ) {
            activity.binViewModel!!.checkBin(cardNumber)
        }
    }
}
