/*
 * Holds no data. Every instance equals every other, hashCode returns one constant for all, and
 * toString prints fixed values.
 */
package com.jalvafen.api.internal.analytics.entities

internal class ButtonData {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ButtonData) {
            return false
        }
        // All properties are constant, so any two instances are equal
        return true
    }

    override fun hashCode(): Int {
        // Built only from constants, so the result is identical for every instance, as equals
        // requires.
        var result = 0L.hashCode() * 31
        result = (result + 0L.hashCode()) * 1742810335
        return result
    }

    override fun toString(): String {
        return "ButtonData(buttonSessionId=null, buttonTapBeginTimestamp=0, buttonTapEndTimestamp=0, buttonTitle=null, elementId=null, isLongPressed=null, xCoordinate=null, yCoordinate=null, height=null, width=null)"
    }
}
