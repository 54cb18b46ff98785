/*
 * Routes one untyped callback to a behaviour chosen by caseIndex, casting target to the type that
 * case expects. Case 0 shrinks a TextSizeCoordinator's font after a text layout, and case 1 stores
 * an Int into a MutableIntState. The remaining cases return the target cast to a preview type. A
 * mismatched target or argument throws ClassCastException.
 */
package com.zalrolix.ucd.fragment.carousel

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.sp

import com.zalrolix.fpa.composeview.TextSizeCoordinator
import com.zalrolix.ucd.fragment.view.overlay.OverlayInfoCarouselPreview
import com.zalrolix.ucd.fragment.view.overlay.WrappingPaperPreview

class CallbackDispatcher(private val target: Any?, private val caseIndex: Int) :
    (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val coordinator = target as TextSizeCoordinator
                val result = arg as TextLayoutResult
                if (result.hasVisualOverflow) {
                    val fontSize = coordinator.fontSize
                    // steps the font size down by 0.5sp as long as it stays above the minimum
                    if (result.hasVisualOverflow && fontSize.value == result.layoutInput.style.fontSize) {
                        // Changes only when the layout used the coordinator's current size, so
                        // each new layout steps once. For example, at 14sp with a 12sp minimum,
                        // successive layouts give 13.5, 13, 12.5, 12 and then stop.
                        if (fontSize.value > coordinator.minFontSize) {
                            fontSize.value = (fontSize.value.value - 0.5f).sp
                        }
                    }
                }
                Unit
            }

            1 -> {
                (target as MutableIntState).intValue = arg as Int
                Unit
            }

            // Returns the target itself cast to WrappingPaperPreview; nothing is invoked on it.
            2 -> target as WrappingPaperPreview

            else -> target as OverlayInfoCarouselPreview
        }
    }
}
