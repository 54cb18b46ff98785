package com.zalrolix.pay.braintreepayments.venmo

import com.zalrolix.pay.braintreepayments.BasePaymentParams

/**
 * Params for Venmo Process.
 *
 */
class VenmoPaymentParams: BasePaymentParams() {

}
