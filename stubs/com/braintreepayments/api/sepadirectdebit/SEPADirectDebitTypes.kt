// Stand-in for the request, result and callback types of Braintree Android v5's SEPA direct debit
// module (SEPADirectDebitRequest, SEPADirectDebitMandateType, SEPADirectDebitPaymentAuthRequest,
// SEPADirectDebitPendingRequest, SEPADirectDebitPaymentAuthResult, SEPADirectDebitResult and their
// callbacks), which no registry here serves. Only the members the app uses; nonces are the v4
// PaymentMethodNonce the app's BraintreePayListener takes.
package com.braintreepayments.api.sepadirectdebit

import com.braintreepayments.api.PaymentMethodNonce

enum class SEPADirectDebitMandateType {
    ONE_OFF,
    RECURRENT
}

class SEPADirectDebitRequest {
    var accountHolderName: String? = null
    var iban: String? = null
    var customerId: String? = null
    var mandateType: SEPADirectDebitMandateType = SEPADirectDebitMandateType.ONE_OFF
}

sealed class SEPADirectDebitPaymentAuthRequest {
    class ReadyToLaunch(val approvalUrl: String?) : SEPADirectDebitPaymentAuthRequest()

    class LaunchNotRequired(val nonce: PaymentMethodNonce) : SEPADirectDebitPaymentAuthRequest()

    class Failure(val error: Exception) : SEPADirectDebitPaymentAuthRequest()
}

sealed class SEPADirectDebitPendingRequest {
    class Started(val pendingRequestString: String) : SEPADirectDebitPendingRequest()

    class Failure(val error: Exception) : SEPADirectDebitPendingRequest()
}

sealed class SEPADirectDebitPaymentAuthResult {
    class Success(val returnUrl: String?) : SEPADirectDebitPaymentAuthResult()

    class Failure(val error: Exception) : SEPADirectDebitPaymentAuthResult()

    object NoResult : SEPADirectDebitPaymentAuthResult()
}

sealed class SEPADirectDebitResult {
    class Success(val nonce: PaymentMethodNonce) : SEPADirectDebitResult()

    class Failure(val error: Exception) : SEPADirectDebitResult()

    object Cancel : SEPADirectDebitResult()
}

fun interface SEPADirectDebitPaymentAuthRequestCallback {
    fun onSEPADirectDebitPaymentAuthResult(paymentAuthRequest: SEPADirectDebitPaymentAuthRequest)
}

fun interface SEPADirectDebitTokenizeCallback {
    fun onSEPADirectDebitResult(sepaDirectDebitResult: SEPADirectDebitResult)
}
