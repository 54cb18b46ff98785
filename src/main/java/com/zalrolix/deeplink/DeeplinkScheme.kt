package com.zalrolix.deeplink

/**
 * The apps of the family that a deep link can open, each by its own link scheme.
 */
enum class DeeplinkScheme {
    FP,
    PB,
    PT,
    FG,
    FC,
    INK
}
