// Stand-in for com.braintreepayments.api.threedsecure.ThreeDSecureNonce and ThreeDSecureInfo of
// Braintree Android v5, which no registry here serves. The nonce extends the v4 PaymentMethodNonce
// (braintree-core 4.49.1) that the app's BraintreePayListener takes.
package com.braintreepayments.api.threedsecure

import com.braintreepayments.api.PaymentMethodNonce

class ThreeDSecureNonce(
    string: String,
    isDefault: Boolean,
    val threeDSecureInfo: ThreeDSecureInfo
) : PaymentMethodNonce(string, isDefault)

class ThreeDSecureInfo(
    val threeDSecureVersion: String?,
    val lookupTransactionStatus: String?
)
