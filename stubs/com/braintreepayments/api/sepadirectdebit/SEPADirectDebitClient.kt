// Stand-in for com.braintreepayments.api.sepadirectdebit.SEPADirectDebitClient of Braintree
// Android v5 (com.braintreepayments.api:sepa-direct-debit 5.x), which no registry here serves.
// Only the members the app calls. No mandate is created: every auth request and every tokenize is
// reported to its callback as a failure, so no payment is ever made.
package com.braintreepayments.api.sepadirectdebit

import android.content.Context

@Suppress("UNUSED_PARAMETER")
class SEPADirectDebitClient(context: Context, authorization: String) {

    fun createPaymentAuthRequest(
        sepaDirectDebitRequest: SEPADirectDebitRequest,
        callback: SEPADirectDebitPaymentAuthRequestCallback
    ) {
        callback.onSEPADirectDebitPaymentAuthResult(
            SEPADirectDebitPaymentAuthRequest.Failure(SEPADirectDebitUnavailableException())
        )
    }

    fun tokenize(paymentAuthResult: SEPADirectDebitPaymentAuthResult.Success, callback: SEPADirectDebitTokenizeCallback) {
        callback.onSEPADirectDebitResult(SEPADirectDebitResult.Failure(SEPADirectDebitUnavailableException()))
    }
}

/** What the stand-in reports: SEPA direct debit cannot be used in this build. */
class SEPADirectDebitUnavailableException : Exception("SEPA direct debit is not available in this build")
