package com.zalrolix.pay.braintreepayments

/**
 * Answer of a readiness check: whether the Google Pay button may be shown.
 */
interface PayReadyCallBack {
    fun showPayButton(googlePay: Boolean)
}
