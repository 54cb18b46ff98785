/*
 * Has no state: any two instances are equal and all share hash code zero, and toString always
 * reports androidId and oldCookies as null.
 */
package com.jalvafen.api.internal.analytics.entities

internal class FingerprintData {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FingerprintData) {
            return false
        }
        // All properties are constant, so any two instances are equal
        return true
    }

    override fun hashCode(): Int {
        return 0 * 31 + 0
    }

    override fun toString(): String {
        return "FingerprintData(androidId=${null}, oldCookies=${null})"
    }
}
