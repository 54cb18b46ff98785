/*
 * Holds no data. Any two instances are equal, all share one hash code, and toString prints the
 * same fixed field values every time.
 */
package com.jalvafen.api.internal.analytics.entities

internal class CompoundButtonData {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CompoundButtonData) {
            return false
        }
        // All properties are constant, so any two instances are equal
        return true
    }

    override fun hashCode(): Int {
        // Only constants enter the hash, so it cannot differ between instances, keeping it
        // consistent with equals.
        var result = 0L.hashCode() * 29791
        result = (result + 0.hashCode()) * 1742810335
        return result
    }

    override fun toString(): String {
        return "CompoundButtonData(compoundButtonSessionId=null, compoundButtonTitle=null, compoundButtonTapTimestamp=0, initialState=null, currentState=null, elementId=0, viewType=null, xCoordinate=null, yCoordinate=null, screenXCoordinate=null, screenYCoordinate=null, height=null, width=null)"
    }
}
