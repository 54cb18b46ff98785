package com.zalrolix.ucd.model

/**
 * An object of a design page drawn in z order: higher values are drawn above lower ones.
 */
interface UCDZOrder {
    val zOrderValue: Int?

    companion object {
        /** The z order of [item] to sort by; an item without one is drawn first (0). */
        @JvmStatic
        fun convert(item: UCDZOrder): Int = item.zOrderValue ?: 0

        /** True when [item] is an object in z order that [filter] accepts. */
        @JvmStatic
        fun acceptsItem(filter: UcdCallbackDispatcher, item: Any?): Boolean =
            item is UCDZOrder && filter.invoke(item) == true
    }
}
