/*
 * Immutable pair of an exception description and a message, either of which may be null.
 */
package com.jalvafen.api.internal.analytics.entities

internal data class AnalyticsErrorLog(
        val exception: String?,
        val message: String?
)
