package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped a payment method on the checkout screen
 *
 * Properties:
 * - paymentMethod (String): the payment method, one of PaymentMethod's values
 */
class CheckOutPaymentMethodTapped(
    paymentMethod: PaymentMethod,
) : BaseEvent() {

    enum class PaymentMethod(val value: String) {
        CREDIT_CART("Credit Cart"),
        GOOGLE_PAY("Google Pay"),
        PAY_PAL("PayPal"),
        PAY_PAL_PAY_LATER("PayPal PayLater"),
    }

    init {
        eventType = "CheckOut.PaymentMethod.Tapped"
        eventProperties = mutableMapOf(
            "paymentMethod" to paymentMethod.value,
        )
    }
}
