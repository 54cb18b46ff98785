/*
 * Chooses a selection by kind a. Kinds 0 and 1 call adjustToBoundaries with two different boundary
 * functions. Kind 2 starts from selectionLayout.d() and recomputes only one anchor. Kind 3 builds
 * the selection from g() and f() and the cross status. Any other kind builds the same selection
 * and passes it through ensureAtLeastOneChar.
 */
package androidx.compose.foundation.text.selection

class k(val a: Int) : SelectionAdjustment {
    override fun adjust(selectionLayout: SelectionLayout): Selection {
        when (this.a) {
            0 -> return SelectionAdjustmentKt.`access$adjustToBoundaries`(
                selectionLayout,
                `SelectionAdjustment$Companion$Word$1$1`.a
            )
            1 -> return SelectionAdjustmentKt.`access$adjustToBoundaries`(
                selectionLayout,
                `SelectionAdjustment$Companion$Paragraph$1$1`.a
            )
            2 -> {
                var selection = selectionLayout.d()
                // When d() is null, kind 2 falls back to the same result as kind 0.
                if (selection == null) {
                    selection = SelectionAdjustmentKt.`access$adjustToBoundaries`(
                        selectionLayout,
                        `SelectionAdjustment$Companion$Word$1$1`.a
                    )
                } else {
                    var previousAnchor = selection.b
                    var startAnchor = selection.a
                    val updatedAnchor: Selection.AnchorInfo
                    val endAnchor: Selection.AnchorInfo
                    // When a() is true the start is recomputed from g(); previousAnchor then holds
                    // the old start for comparison and endAnchor keeps the old end. Otherwise the
                    // end is recomputed from f() and compared with the old end.
                    if (selectionLayout.a()) {
                        updatedAnchor = SelectionAdjustmentKt.`access$updateSelectionBoundary`(
                            selectionLayout, selectionLayout.g(), startAnchor
                        )
                        endAnchor = previousAnchor
                        previousAnchor = startAnchor
                        startAnchor = updatedAnchor
                    } else {
                        endAnchor = SelectionAdjustmentKt.`access$updateSelectionBoundary`(
                            selectionLayout, selectionLayout.f(), previousAnchor
                        )
                        updatedAnchor = endAnchor
                    }
                    // Only rebuild the selection when the moved boundary actually changed
                    if (updatedAnchor != previousAnchor) {
                        // crossed is true for CROSSED, or for COLLAPSED when the start's b exceeds
                        // the end's b; for example, collapsed with b values 7 and 3 gives true.
                        val crossed = selectionLayout.c() == CrossStatus.CROSSED ||
                            selectionLayout.c() == CrossStatus.COLLAPSED && startAnchor.b > endAnchor.b
                        selection = ensureAtLeastOneChar(
                            Selection(startAnchor, endAnchor, crossed),
                            selectionLayout
                        )
                    }
                }
                // When the recomputed anchor equals the previous one, the selection from d() is
                // returned unchanged.
                return selection
            }
            // Unlike the default branch, kind 3 does not pass its result through
            // ensureAtLeastOneChar.
            3 -> return Selection(
                selectionLayout.g().a(selectionLayout.g().c),
                selectionLayout.f().a(selectionLayout.f().d),
                selectionLayout.c() == CrossStatus.CROSSED
            )
            else -> return ensureAtLeastOneChar(
                Selection(
                    selectionLayout.g().a(selectionLayout.g().c),
                    selectionLayout.f().a(selectionLayout.f().d),
                    selectionLayout.c() == CrossStatus.CROSSED
                ), selectionLayout
            )
        }
    }
}
