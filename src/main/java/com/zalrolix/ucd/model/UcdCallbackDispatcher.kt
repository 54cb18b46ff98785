/*
 * Holds one Function1 whose integer, fixed at construction, picks a conversion; invoke casts its
 * argument with as, so passing the wrong type throws ClassCastException.
 */
package com.zalrolix.ucd.model

import android.view.View
import android.view.ViewParent

/**
 * Single [Function1] implementation whose behaviour is selected by [type].
 * Most callbacks do nothing and return [Unit].
 */
class UcdCallbackDispatcher(private val type: Int) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        return when (type) {
            0 -> UCDZOrder.convert(p1 as UCDZOrder)
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> Unit
            5 -> Unit
            // True only when isLogo equals 1; any other value gives false.
            6 -> (p1 as AssetsObject).isLogo == 1
            // Formats as two lowercase hex digits, so 10 gives 0a and -1 gives ff.
            7 -> "%02x".format(p1 as Byte)
            // A null key yields false through the comparison with true.
            8 -> (p1 as Panel).key?.startsWith("back") == true
            9 -> Unit
            10 -> Unit
            11 -> Unit
            12 -> Unit
            13 -> Unit
            14 -> Unit
            15 -> Unit
            // A parent that is not a View yields null instead of its own parent.
            16 -> ((p1 as ViewParent) as? View)?.parent
            17 -> Unit
            18 -> Unit
            19 -> Unit
            20 -> Unit
            21 -> Unit
            22 -> Unit
            23 -> Unit
            24 -> Unit
            25 -> Unit
            26 -> Unit
            27 -> Unit
            28 -> Unit
            else -> Unit
        }
    }
}
