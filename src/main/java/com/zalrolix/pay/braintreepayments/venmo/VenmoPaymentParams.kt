package com.zalrolix.pay.braintreepayments.venmo

import com.zalrolix.pay.braintreepayments.BasePaymentParams
import java.math.BigDecimal

/**
 * Params for Venmo Process.
 *
 */
class VenmoPaymentParams: BasePaymentParams() {
    var amount: BigDecimal = BigDecimal.ZERO

}
