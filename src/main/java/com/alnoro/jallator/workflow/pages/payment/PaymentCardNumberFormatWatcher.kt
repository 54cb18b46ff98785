/*
 * Resets the card field's text color, passes the text to the activity's change handling and, when
 * skipTextChange is set, reformats the number with the activity's formatter, choosing the Amex or
 * the default pattern by detected card type.
 */
package com.alnoro.jallator.workflow.pages.payment

import android.text.Editable
import android.text.TextWatcher
import com.braintreepayments.cardform.utils.CardType

/**
 * TextWatcher that formats the card number with spaces.
 */
internal class PaymentCardNumberFormatWatcher(private val activity: PaymentActivity) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        val cer = activity.cardNumberEdit
        if (cer != null) {
            cer.setTextColor(activity.defaultTextColor)
        }
        PaymentActivity.handleCardNumberChange(activity, editable)
        if (activity.skipTextChange) {
            val originalText = editable.toString()
            val formatter = activity.phoneNumberFormatter

            val noSpaces = originalText.replace(" ", "")
            val newText: String
            // Overlong input is cut before it is reformatted
            if (CardType.forCardNumber(noSpaces) == CardType.AMEX) {
                var trimmedForAmex = originalText
                // Amex text is cut to 18 characters once it holds more than 16 digits; other cards
                // are cut to 22 characters past 19 digits, so "1234 5678 9012 3456 7890" (20
                // digits, 24 characters) becomes "1234 5678 9012 3456 78" before formatting.
                if (noSpaces.length > 16 && originalText.length >= 18) {
                    trimmedForAmex = originalText.substring(0, 18)
                }
                newText = formatter.format(trimmedForAmex, "ccFormatAM")
            } else {
                var trimmedForDefault = originalText
                if (noSpaces.length > 19 && originalText.length >= 22) {
                    trimmedForDefault = originalText.substring(0, 22)
                }
                newText = formatter.format(trimmedForDefault, "ccFormatEU")
            }

            if (originalText != newText) {
                // The watcher is detached while the text is replaced so the replacement does not
                // call it again.
                activity.cardNumberEdit!!.removeTextChangedListener(this)
                editable.clear()
                editable.append(newText)
                activity.cardNumberEdit!!.addTextChangedListener(this)
            }
        }
    }
}
