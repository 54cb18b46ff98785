/*
 * Mutable x and y pair with value equality: two instances are equal when both coordinates match,
 * and null equals only null.
 */
package com.jalvafen.api.internal.analytics.entities

internal class AutofillItemCoordinate {

    var x: Double? = null
    var y: Double? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AutofillItemCoordinate) {
            return false
        }
        other?.let {
            if (x as Any? != it.x) {
                return false
            }
            if (y as Any? != it.y) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Each null coordinate counts as zero, and y is added after multiplying x's hash by 31, so
        // swapping x and y usually changes the hash.
        var result = x?.hashCode() ?: 0
        result = 31 * result + (y?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AutofillItemCoordinate(x=${x}, y=${y})"
    }
}
