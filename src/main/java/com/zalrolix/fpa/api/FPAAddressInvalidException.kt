package com.zalrolix.fpa.api

/**
 * The shipping address sent with the cart did not pass the server's address validation.
 */
class FPAAddressInvalidException(message: String?) : FPAApiException(message)
