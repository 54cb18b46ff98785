package com.alnoro.jallator.workflow.pages.payment

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher that runs the card number change handling without the edited text.
 */
internal class PaymentCardNumberClearWatcher(private val activity: PaymentActivity) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable) {
        // Every edit runs the shared card number handling with null instead of the text.
        PaymentActivity.handleCardNumberChange(activity, null)
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
