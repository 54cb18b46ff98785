/*
 * Sorts cart items so that those whose size map holds anything other than just the 4x6 main key
 * come first. Items with a null map, or with only that key, come after them. Two items in the same
 * group compare equal.
 */
package com.alnoro.jallator.workflow.pages.upsell.mydeals

import com.alnoro.jallator.Cart
import com.alnoro.jallator.SizeTypesHelper

internal class MyDealsHelperComparator : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        // Both arguments must be Cart.CartItem, or the cast throws ClassCastException.
        val a = o1 as Cart.CartItem
        val b = o2 as Cart.CartItem
        val finishMap1 = a.sizeCountMap
        val finishMap2 = b.sizeCountMap
        var flag1 = false
        // Example: {4x6: 3} gives false, {4x6: 1, other: 2} gives true, and an empty map gives
        // true because it lacks the key. A null map gives false.
        val flag2: Boolean = finishMap1 != null && (finishMap1.size > 1 || !finishMap1.containsKey(SizeTypesHelper.get4x6SizeMainKey()))
        val flag3: Boolean = finishMap2 != null && (finishMap2.size > 1 || !finishMap2.containsKey(SizeTypesHelper.get4x6SizeMainKey()))
        if (flag2 && flag3) {
            return 0
        }
        if (flag2) {
            flag1 = true
        }
        // Only a flagged gives -1, only b flagged gives 1, and neither gives 0.
        return if (flag1) -1 else (if (flag3) 1 else 0)
    }
}
