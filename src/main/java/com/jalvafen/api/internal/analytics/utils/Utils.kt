package com.jalvafen.api.internal.analytics.utils

/**
 * Helpers of the analytics collectors; its companion names them in the log.
 */
class Utils {
    companion object
}
