package com.zalrolix.pay.braintreepayments

/**
 * Base of the parameters of one payment; PayHelper.launchPay picks the helper by the subclass.
 */
open class BasePaymentParams
