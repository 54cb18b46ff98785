package com.jalvafen.api.internal.common.error

/**
 * A collector problem that is recorded without failing the collection.
 */
enum class SoftError {
    IP_ADDRESS_UNAVAILABLE,
    NETWORK_UNAVAILABLE,
    NETWORK_COLLECTOR_UNAVAILABLE
}
