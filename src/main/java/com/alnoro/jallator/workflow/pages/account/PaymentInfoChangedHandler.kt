package com.alnoro.jallator.workflow.pages.account

import com.zalrolix.pay.addpayment.AddPaymentInfo

/**
 * The account page's card row follows the account's card as the payment sheet changes it: the
 * new card's number is shown (the add-payment state when there is none).
 */
class PaymentInfoChangedHandler(
    val fragment: ChangePasswordFragment,
    val kind: Int
) : (AddPaymentInfo?) -> Unit {

    override fun invoke(info: AddPaymentInfo?) {
        if (info == null) {
            return
        }
        fragment.addPaymentInfo = info
        fragment.refreshCardDisplay(info.cardNumber, info.cardNumber.isNullOrEmpty())
    }
}
