/*
 * Dispatches a two-argument call on a kind code fixed at construction, so one instance always
 * takes the same branch. Most kinds ignore both arguments and return Unit, and kind 2 reads
 * zOrderValue from a UCDZOrder. Kind 6 treats p1 as a Composer and p2 as the changed flags and
 * emits the comment hint Text of the UCD preview menu. Kinds 24 to 28 and the fallback were the
 * LoopPagerIndicator previews; they are kept in ComparisonFunctionPreviewCases.kt.
 */
package com.zalrolix.ucd.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.material3.Text
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.microsoft.clarity.modifiers.clarityMask
import androidx.compose.ui.Modifier
import com.zalrolix.fplib.FPLocalize
import com.zalrolix.ucd.model.UCDZOrder
import kotlin.Unit
import kotlin.jvm.functions.Function2

/**
 * Two-argument callbacks selected by [kind]: no-op listeners for the UCD views,
 * a z-order selector and composable content lambdas.
 */
class ComparisonFunction(val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The branch is chosen from kind on every call, and any kind not listed, including negative
     * values, falls to the final else. The casts of p1 and p2 throw ClassCastException when a
     * caller passes the wrong types for that kind, for example a String as p1 for kind 6 or a null
     * p2 for any composable kind.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // Kinds 0 and 1 never touch their arguments, so null or any other value is accepted and
        // Unit is returned.
        0 -> Unit
        1 -> Unit
        // Only p1 is read and p2 is ignored. A null or non-UCDZOrder p1 throws instead of
        // returning, and the result is whatever zOrderValue holds, returned as Any?.
        2 -> (p1 as UCDZOrder).zOrderValue
        3 -> Unit
        4 -> Unit
        5 -> Unit
        // Emits a single hint Text with no surrounding layout node: the comment hint fetched
        // through FPLocalize by resource id, masked for Clarity, in the ucd_edit_hint colour at
        // 16 sp.
        6 -> {
            val content: @Composable () -> Unit = {
                Text(
                    text = FPLocalize.getString(com.zalrolix.photoart.R.string.ucd_type_your_comment),
                    modifier = Modifier.clarityMask(),
                    color = colorResource(com.zalrolix.photoart.R.color.ucd_edit_hint),
                    fontSize = 16.sp
                )
            }
            // A composable lambda is invoked with the composer and the changed flags.
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
            Unit
        }
        // Kinds 7 through 23, like 3 to 5, ignore both arguments and return Unit.
        7 -> Unit
        8 -> Unit
        9 -> Unit
        10 -> Unit
        11 -> Unit
        12 -> Unit
        13 -> Unit
        14 -> Unit
        15 -> Unit
        16 -> Unit
        17 -> Unit
        18 -> Unit
        19 -> Unit
        20 -> Unit
        21 -> Unit
        22 -> Unit
        23 -> Unit
        // Kinds 24 to 28 and every other kind were LoopPagerIndicator's preview lambdas; they are
        // kept unchanged in ComparisonFunctionPreviewCases.kt (out of the build) and nothing
        // constructs them, so any such kind returns Unit like the no-op kinds.
        else -> Unit
    }
}
