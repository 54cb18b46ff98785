/*
 * Wraps one optional InputSession; equality, hashing and the text form depend on that session
 * alone.
 */
package com.jalvafen.api.internal.analytics.entities

import com.jalvafen.api.internal.network.models.session.InputSession

internal class AnalyticsCollectorData {

    var inputSession: InputSession? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AnalyticsCollectorData) {
            return false
        }
        // All other properties are constant, so only the input session decides equality
        return inputSession == other.inputSession
    }

    override fun hashCode(): Int {
        // The session's hash, or zero for null, is scaled and mixed with two constant terms, so
        // objects with equal sessions get equal hashes, matching equals.
        var result = (inputSession?.hashCode() ?: 0) * 961
        result = (result + false.hashCode()) * 31
        result = (result + false.hashCode()) * 29791
        return result
    }

    override fun toString(): String {
        // Every other name in the string is always printed as null or false; only inputSession
        // varies.
        return "AnalyticsCollectorData(viewGroup=${null}, inputSession=${inputSession}, buttonData=${null}, isEditFocusedOnTouch=${false}, isHardwareKeyPressed=${false}, progressBarData=${null}, spinnerTouchEvent=${null}, spinnerTapTimestamp=${null})"
    }
}
