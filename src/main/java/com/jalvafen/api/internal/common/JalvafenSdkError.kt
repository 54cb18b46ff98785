package com.jalvafen.api.internal.common

/**
 * Why a collection could not be done.
 */
enum class JalvafenSdkError {
    CONTEXT_NOT_SET,
    INVALID_ENVIRONMENT,
    INVALID_MERCHANT_ID,
    INVALID_SESSION,
    NO_NETWORK,
    RUNTIME_FAILURE
}
