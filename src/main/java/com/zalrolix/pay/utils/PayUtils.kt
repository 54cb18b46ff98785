package com.zalrolix.pay.utils

import java.math.BigDecimal

object PayUtils {
    /**
     * Whether a total may be paid by SEPA direct debit: maxAmount is the configured maximum as a
     * decimal string, and the total must not exceed it ("250" allows 250.00, not 250.01). Without
     * a parsable maximum there is no limit.
     */
    @JvmStatic
    fun isSepaWithinLimit(maxAmount: String?, total: Float): Boolean {
        if (maxAmount.isNullOrBlank()) return true
        val limit = try {
            BigDecimal(maxAmount.trim())
        } catch (e: NumberFormatException) {
            return true
        }
        return BigDecimal(total.toString()) <= limit
    }
}
