package com.zalrolix.fpa.api

/**
 * An FPA server call that answered with a failed result; the message is the server's own.
 */
open class FPAApiException(message: String?) : Exception(message)
