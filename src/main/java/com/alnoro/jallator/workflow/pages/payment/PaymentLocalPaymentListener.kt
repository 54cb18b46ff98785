package com.alnoro.jallator.workflow.pages.payment

import com.alnoro.jallator.workflow.pages.payment.sub.ProductCheckoutManager
import com.zalrolix.pay.PaymentMethod
import com.zalrolix.pay.braintreepayments.localpayment.LocalPaymentListener

/**
 * Local payment listener of startLocalPayment: once the bank page is ready, its payment id goes to
 * the order server through the checkout factory's iDEAL pre-checkout. The server's
 * "payment_log_id" answer then reaches onPaymentLogged, which opens the page.
 */
internal class PaymentLocalPaymentListener(
    private val activity: PaymentActivity,
    private val paymentMethod: PaymentMethod
) : LocalPaymentListener {

    override fun onPaymentReady(paymentId: String?) {
        ProductCheckoutManager.getCheckoutFactory(activity.checkoutType).startIdealCheckout(
            activity,
            activity.upsellType,
            paymentId,
            paymentMethod,
            activity.upsellOrderId
        )
    }
}
