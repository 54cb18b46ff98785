package com.zalrolix.pay.exception

/** A payment that failed in the payment SDK; the SDK's error is the cause (and gives the message). */
open class BasePayException(cause: Throwable? = null, message: String? = cause?.message) : Exception(message, cause)

class GooglePayException(error: Throwable?) : BasePayException(error)

class PayPalPayException(error: Throwable?) : BasePayException(error)

class SepaPayException(error: Throwable?) : BasePayException(error)

class VenmoPayException(error: Throwable?) : BasePayException(error)

class ThreeDSecureException(error: Throwable?) : BasePayException(error)

class LocalPaymentException(error: Throwable?) : BasePayException(error)

/** The Braintree client token was refused (expired or for another merchant); a new one must be fetched. */
class InvalidBtTokenException : BasePayException(null, "invalid Braintree client token")
