package com.jalvafen.api.internal.device.common

/**
 * Whether a collection pass gathers the device location.
 */
enum class LocationConfig {
    COLLECT,
    SKIP
}
