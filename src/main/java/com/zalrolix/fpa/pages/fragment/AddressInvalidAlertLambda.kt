/*
 * Routes one two-argument callback shape to several behaviours chosen by caseId. Case 1 calls a
 * stored function. Case 4 and the default read the two arguments as a Composer and a change mask
 * and emit UI through runComposable. Cases 0, 2 and 3 (earlier category and search pages) are in
 * AddressInvalidAlertLambdaScreenCases.kt, not built. The target must match what the chosen case casts it to, or that cast throws
 * ClassCastException.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.sp
import com.zalrolix.fpa.api.FPAAddressInvalidException
import com.zalrolix.ucd.fragment.UCDNonDataUIState
import com.zalrolix.ucd.model.UCDSubTemplate

// One class serves several two-argument lambdas; caseId picks which one runs.
@Suppress("UNCHECKED_CAST")
class AddressInvalidAlertLambda(
    @JvmField val target: Any?,
    @JvmField val caseId: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (caseId) {
            1 -> {
                val function = target as (UCDSubTemplate, UCDNonDataUIState?) -> Any?
                val template = first as UCDSubTemplate
                // The state may be null and is passed on as it is.
                val state = second as UCDNonDataUIState?
                function(template, state)
            }
            4 -> {
                val e: Throwable = target as FPAAddressInvalidException
                runComposable(first, second) {
                    val message = e.message
                    // A message of null is shown as empty text rather than failing.
                    Text(text = message ?: "", fontSize = 16.sp)
                }
            }
            else -> {
                // Any caseId other than 0 to 4 expects a String target and shows it at the same
                // 16sp size as case 4.
                val text = target as String
                runComposable(first, second) {
                    Text(text = text, fontSize = 16.sp)
                }
            }
        }
        // Every case discards its own result, including the value of case 1's function, so callers
        // always get Unit.
        return Unit
    }
}

// A composable lambda compiles to a (Composer, Int) function; run it with the caller's composer.
@Suppress("UNCHECKED_CAST")
internal fun runComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
}
