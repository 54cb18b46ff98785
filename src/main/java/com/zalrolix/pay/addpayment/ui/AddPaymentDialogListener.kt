/*
 * Reacts to the card form and to a returned activity result: a validity change enables or disables
 * the add button, a form submit goes to the activity's submitCardForm, and a result that carries
 * card data fills the form's number and expiry.
 */
package com.zalrolix.pay.addpayment.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.braintreepayments.cardform.OnCardFormSubmitListener
import com.braintreepayments.cardform.OnCardFormValidListener
import com.google.mlkit.vision.text.CardInfo

class AddPaymentDialogListener(private val activity: AddPaymentDialogActivity) :
    ActivityResultCallback<ActivityResult>, OnCardFormValidListener, OnCardFormSubmitListener {

    override fun onCardFormValid(cardValid: Boolean) {
        activity.btnAddPayment.setEnabled(cardValid)
    }

    override fun onCardFormSubmit() {
        activity.submitCardForm()
    }

    override fun onActivityResult(activityResult: ActivityResult) {
        val resultIntent = activityResult.data
        if (resultIntent != null && resultIntent.extras != null) {
            val cardInfo = resultIntent.getParcelableExtra<CardInfo>("card_info")!!
            // A four-digit year is shortened to its last two digits
            var yy = cardInfo.expiryYear
            if (yy.length == 4) {
                yy = yy.substring(yy.length - 2)
            }
            // Month and year are joined with no separator, so month "07" with year "2027" becomes
            // "0727", and a year that is already "27" is used as it is.
            val expDate = cardInfo.expiryMonth + yy
            val view: PaymentCardForm = activity.cardForm
            view.setCardFields(cardInfo.cardNumber, expDate, "")
            view.mCardNumberInputLayout.setEndIconVisible(true)
            view.mCardNumberInputLayout.setEnabled(true)
            activity.cardForm.setCardFilled(true)
        }
    }
}
