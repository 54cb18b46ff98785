package com.zalrolix.pay.braintreepayments.threedsecure

import com.braintreepayments.api.threedsecure.ThreeDSecureAdditionalInformation
import com.braintreepayments.api.threedsecure.ThreeDSecurePostalAddress
import java.math.BigDecimal

/**
 * What PayHelper.startThreeDSecure puts into a 3D Secure request. lowValueLimit is the amount
 * below which the low value exemption is asked for; shippingMethod is a key of
 * ThreeDSecureHelper.shippingMethods. A null flag leaves the request's default.
 */
class ThreeDSecureParams {
    var nonce: String? = null
    var email: String? = null
    var mobilePhoneNumber: String? = null
    var amount: BigDecimal = BigDecimal.ZERO
    var lowValueLimit: String? = null
    var shippingMethod: String? = null
    var billingAddress: ThreeDSecurePostalAddress? = null
    var additionalInformation: ThreeDSecureAdditionalInformation? = null
    var cardAddChallengeRequested: Boolean? = null
    var dataOnlyRequested: Boolean? = null
    var isMasterCard: Boolean? = null
}
