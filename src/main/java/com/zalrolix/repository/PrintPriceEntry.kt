package com.zalrolix.repository

/**
 * One tier of a tiered print price: from min to max prints each costs price; free prints come
 * with the order.
 */
class PrintPriceEntry {
    @JvmField var min: Int = 0
    @JvmField var max: Int = 0
    @JvmField var free: Int = 0
    @JvmField var price: Float = 0f
}
