package com.zalrolix.fpa.helper

/**
 * Shared state for the "start over" flow.
 */
object StartOverHelper {
    /**
     * Held in a singleton, so it keeps its value for the whole process until a caller resets it.
     */
    var restarting: Boolean = false
}
