/*
 * Composes a selection handle icon in one of two ways. When size a is specified, it builds a Row
 * layout node by hand: it gathers the measure policy, composition locals, key hash and
 * materialized modifier c, creates or reuses the node, and writes those values into it through
 * Updater. It then composes the icon inside that node. Otherwise the icon is composed directly
 * with modifier c. Each path remembers the result of g over offset provider d, rebuilt only when d
 * is a different instance, and passes it with flag b to SelectionHandleIcon.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.DpSize

class f_2(
    val a: DpSize,
    val b: Boolean,
    val c: Modifier,
    val d: OffsetProvider
) : Function2<Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val changed = p2 as Int
        // Only the two low bits of changed decide the first argument: 2 gives false and 3 gives
        // true. When shouldExecute returns false, the group is skipped.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(1260045569, changed, -1, "androidx.compose.foundation.text.selection.SelectionHandle.<anonymous>.<anonymous> (AndroidSelectionHandles.android.kt:86)")
            }

            val size = this.a
            val isLeft = this.b
            val modifier = this.c
            val offsetProvider = this.d
            val empty = Composer.Empty
            // When the size is DpSize.Unspecified, modifier c goes straight to the icon with no
            // surrounding Row.
            if (size != DpSize.Unspecified) {
                composer.startReplaceGroup(3458246)
                val horizontal = if (isLeft) Arrangement.Absolute.b else Arrangement.Absolute.a
                // requiredSizeIn sets the size as a minimum on both axes, ignoring incoming
                // constraints.
                val rowModifier = modifier.requiredSizeIn(minWidth = size.width, minHeight = size.height)
                val policy = RowKt.rowMeasurePolicy(horizontal, Alignment.Top, composer, 0)
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materializeModifier(rowModifier)
                val factory = ComposeUiNode.Companion.b
                // A null applier calls invalidApplier before any node is created.
                if (composer.applier == null) {
                    invalidApplier()
                }
                // createNode runs only while inserting; otherwise useNode keeps the existing node.
                // The reusable node opened here must be closed by endNode after its child.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // Updater.set writes a value only when it differs from the stored one, and init
                // runs only on first insertion, so these calls must come after the node exists.
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(policy, ComposeUiNode.Companion.f)
                updater.set(localMap, ComposeUiNode.Companion.e)
                updater.init(hashCode, ComposeUiNode.Companion.g)
                updater.reconcile(ComposeUiNode.Companion.h)
                updater.set(materialized, ComposeUiNode.Companion.d)
                val invalid = composer.changedInstance(offsetProvider)
                var remembered = composer.rememberedValue()
                if (invalid || remembered === empty) {
                    // The two paths pass 0 and 1 to g and sit in separate replace groups, so their
                    // remembered slots are kept apart.
                    remembered = g(offsetProvider, 0)
                    composer.updateRememberedValue(remembered)
                }

                val iconVisible = remembered as () -> Boolean
                // The icon gets a bare Modifier here because modifier c is already applied to the
                // enclosing Row.
                AndroidSelectionHandles_androidKt.SelectionHandleIcon(Modifier, iconVisible, isLeft, composer, 6)
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(4389176)
                val invalid = composer.changedInstance(offsetProvider)
                var remembered = composer.rememberedValue()
                if (invalid || remembered === empty) {
                    remembered = g(offsetProvider, 1)
                    composer.updateRememberedValue(remembered)
                }

                AndroidSelectionHandles_androidKt.SelectionHandleIcon(modifier, remembered as () -> Boolean, isLeft, composer, 0)
                composer.endReplaceGroup()
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
