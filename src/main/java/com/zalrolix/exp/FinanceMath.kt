package com.zalrolix.exp

import java.math.BigDecimal
import kotlin.math.abs

/**
 * Comparisons and conversions of amounts held in floating point: values closer than [EPSILON]
 * count as equal.
 */
object FinanceMath {
    const val EPSILON = 1e-6

    /** Whether [a] is greater than [b] by more than [EPSILON]. */
    @JvmStatic
    fun isGreater(a: Float, b: Float): Boolean = a - b > EPSILON

    /** Whether [a] and [b] differ by less than [EPSILON]. */
    @JvmStatic
    fun safeEqual(a: Double, b: Double): Boolean = abs(a - b) < EPSILON

    /** The amount as the decimal it is written as (1.1f gives 1.1, not 1.10000002384...). */
    @JvmStatic
    fun floatToBigDecimal(value: Float): BigDecimal = BigDecimal(value.toString())
}
