package com.jalvafen.api.internal.analytics.common

/**
 * Where the app and device level collection stands.
 */
enum class CollectionStatus {
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
