package com.microsoft.identity.common.java.nativeauth.providers.responses.jit

import com.microsoft.identity.common.java.nativeauth.providers.responses.ApiErrorResult
import com.microsoft.identity.common.java.nativeauth.providers.responses.ApiResult

/**
 * The JITIntrospectApiResult is the top level interface that represents the result
 * of a JIT introspection request.
 */
internal sealed interface JITIntrospectApiResult : ApiResult {

    /**
     * The JITIntrospectApiResult represents a successful result from introspection.
     * It contains a continuation token and the returned methods.
     *
     * @property correlationId The correlation id for the operation that can be used for logging.
     * @property continuationToken The continuation token returned by introspection.
     * @property methods The methods returned by introspection.
     */
    data class Success(
        override val correlationId: String,
        val continuationToken: String,
        val methods: List<JitIntrospectChallengeMethodInfo>,
    ) : JITIntrospectApiResult {
        /**
         * toString prints only the correlation id, so the continuation token and the method list
         * stay out of ordinary string output. toUnsanitizedString adds the methods but still
         * leaves the continuation token out.
         */
        override fun toString(): String = "Success(correlationId=$correlationId)"

        override fun toUnsanitizedString(): String =
            "Success(correlationId=$correlationId, methods=$methods)"
    }

    /**
     * The JITIntrospectApiResult represents an unknown error result from introspection.
     *
     * @property correlationId The correlation id for the operation that can be used for logging.
     * @property error the error from the JIT API
     * @property errorDescription the explanation for the error
     * @property errorCodes codes associated with the error
     */
    data class UnknownError(
        override val correlationId: String,
        override val error: String,
        override val errorDescription: String,
        override val errorCodes: List<Int>
    ) : ApiErrorResult(error, errorDescription, errorCodes, correlationId), JITIntrospectApiResult {
        /**
         * The error text, description and codes appear only in toUnsanitizedString. toString
         * exposes just the correlation id.
         */
        override fun toString(): String = "UnknownError(correlationId=$correlationId)"

        override fun toUnsanitizedString(): String = "UnknownError(" +
                "correlationId=$correlationId, error=$error, errorDescription=$errorDescription, " +
                "errorCodes=$errorCodes)"
    }

    /*
     * The JITIntrospectApiResult represents a redirect from introspection.
     * It contains a correlation id
     * and a redirect reason.
     *
     * @property correlationId The correlation id for the operation that can be used for logging.
     * @property redirectReason The reason for the redirect.
     */
    data class Redirect(
        override val correlationId: String,
        val redirectReason: String
    ) : JITIntrospectApiResult {
        /**
         * Redirect holds nothing back, so both string forms print the correlation id and the
         * redirect reason.
         */
        override fun toString(): String = toUnsanitizedString()
        override fun toUnsanitizedString(): String = "Redirect(" +
                "correlationId=$correlationId, redirectReason=$redirectReason)"
    }
}
