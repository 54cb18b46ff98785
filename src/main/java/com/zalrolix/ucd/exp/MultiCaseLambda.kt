/*
 * Packs many small one-argument callbacks into one class: each instance picks its body by the id
 * given at construction, and invoke casts its untyped argument to the type that body expects. Some
 * bodies compute a value (a full-row grid span, a "key=value" string, a list without nulls, a
 * config value), some set the top margin of the layout params passed in, and the rest only cast
 * and return Unit.
 */
package com.zalrolix.ucd.exp

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.a_2
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.zalrolix.ucd.model.AddToCartResponse
import com.zalrolix.ucd.model.PersonalizationItem
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.ReviewsData
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.toConfigValue
import com.zalrolix.utils.dp2Px
import com.pelvobex.lib.network.responses.product.B2BUucdShopProductResponse

// Shared function object; [id] selects which body runs.
class MultiCaseLambda(private val id: Int) : (Any?) -> Any? {
    /**
     * A wrong argument type makes the cast throw, so each caller must pair its id with the
     * argument type that branch casts to.
     */
    override fun invoke(p1: Any?): Any? {
        when (id) {
            // maxLineSpan is the column count of the line, so the item takes a whole row, e.g. a
            // span of 4 in a four-column grid.
            0 -> return GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
            1 -> {
                // The nullable cast lets null through; every other cast-only branch casts to a
                // non-null type and throws on null.
                p1 as ReviewsData?
                return Unit
            }
            2 -> {
                p1 as UCDFullData
                return Unit
            }
            3 -> {
                p1 as Boolean
                return Unit
            }
            4 -> {
                p1 as AddToCartResponse
                return Unit
            }
            5 -> {
                p1 as Int
                return Unit
            }
            6 -> {
                p1 as View
                return Unit
            }
            7 -> {
                p1 as PhotoObject
                return Unit
            }
            8 -> {
                p1 as PhotoObject
                return Unit
            }
            9 -> {
                p1 as TextObject
                return Unit
            }
            10 -> {
                p1 as TextObject
                return Unit
            }
            11 -> {
                p1 as TextObject
                return Unit
            }
            12 -> {
                p1 as TextObject
                return Unit
            }
            13 -> {
                p1 as TextObject
                return Unit
            }
            14 -> {
                (p1 as ViewGroup.MarginLayoutParams).topMargin = 0
                return Unit
            }
            15 -> {
                (p1 as ViewGroup.MarginLayoutParams).topMargin = 0
                return Unit
            }
            16 -> {
                (p1 as ViewGroup.MarginLayoutParams).topMargin = 0
                return Unit
            }
            17 -> {
                (p1 as ViewGroup.MarginLayoutParams).topMargin = dp2Px(-10)
                return Unit
            }
            18 -> {
                (p1 as ViewGroup.MarginLayoutParams).topMargin = dp2Px(10)
                return Unit
            }
            19 -> {
                (p1 as ViewGroup.MarginLayoutParams).topMargin = 0
                return Unit
            }
            20 -> {
                (p1 as ViewGroup.MarginLayoutParams).topMargin = dp2Px(-44)
                return Unit
            }
            21 -> {
                p1 as B2BUucdShopProductResponse
                return Unit
            }
            22 -> {
                p1 as B2BUucdShopProductResponse
                return Unit
            }
            23 -> {
                val entry = p1 as Map.Entry<*, *>
                // For an entry with key "a" and value 1 this returns "a=1"; a null key or value
                // prints as "null".
                return "${entry.key}=${entry.value}"
            }
            24 -> {
                p1 as B2BUucdShopProductResponse
                return Unit
            }
            25 -> {
                p1 as B2BUucdShopProductResponse
                return Unit
            }
            26 -> {
                p1 as B2BUucdShopProductResponse
                return Unit
            }
            // Drops null elements, e.g. [1, null, 2] becomes [1, 2]; the element type stays
            // unchecked.
            27 -> return (p1 as List<*>).filterNotNull()
            28 -> {
                val item = p1 as PersonalizationItem
                // Passes the item's name, a colon and its value to a_2.D and returns whatever that
                // call gives.
                return a_2.D(item.name, ":", item.value)
            }
        }
        // Any id not matched above, including negative ones, lands here and then requires a String
        // argument.
        return (p1 as String).toConfigValue()
    }
}
