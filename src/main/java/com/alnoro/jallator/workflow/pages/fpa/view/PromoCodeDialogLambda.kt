package com.alnoro.jallator.workflow.pages.fpa.view

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.BorderStrokeKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.selection.s
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.SheetValue
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import com.zalrolix.fpa.composeview.form.FormWidgetExtKt
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.Children
import kotlinx.coroutines.CoroutineScope
import unnamed.ComposeNodeHelper

/**
 * Either the content of the promo code dialog (kind 0) or the callback that applies a selected
 * list element and its color to a form child (kind 1).
 */
class PromoCodeDialogLambda : Function2<Any?, Any?, Unit> {
    /**
     * Selects the branch in invoke: the first constructor sets 0, the second sets 1, and any value
     * other than 0 runs the kind 1 branch.
     */
    val kind: Int
    val codeState: MutableState<String?>
    val coroutineScope: CoroutineScope?
    val keyboardController: SoftwareKeyboardController?
    val focusManager: FocusManager?
    val onDismiss: (() -> Unit)?
    val onApply: Function1<*, *>
    val children: Children?
    val colorCodeState: MutableState<String?>?
    val isColorCodeVisibleState: MutableState<Boolean>?
    val bottomSheetState: MutableState<SheetValue>?

    constructor(
        codeState: MutableState<String?>,
        coroutineScope: CoroutineScope,
        keyboardController: SoftwareKeyboardController,
        focusManager: FocusManager,
        onDismiss: () -> Unit,
        onApply: Function1<*, *>,
    ) {
        // Kind 0 leaves children and the sheet states null; only the kind 1 branch reads them.
        this.kind = 0
        this.codeState = codeState
        this.coroutineScope = coroutineScope
        this.keyboardController = keyboardController
        this.focusManager = focusManager
        this.onDismiss = onDismiss
        this.onApply = onApply
        this.children = null
        this.colorCodeState = null
        this.isColorCodeVisibleState = null
        this.bottomSheetState = null
    }

    /**
     * Kind 1 leaves coroutineScope, keyboardController, focusManager and onDismiss null; only the
     * kind 0 branch reads them.
     */
    constructor(
        children: Children,
        onApply: (Children) -> Unit,
        codeState: MutableState<String?>,
        colorCodeState: MutableState<String?>,
        isColorCodeVisibleState: MutableState<Boolean>,
        bottomSheetState: MutableState<SheetValue>,
    ) {
        this.kind = 1
        this.children = children
        this.onApply = onApply
        this.codeState = codeState
        this.colorCodeState = colorCodeState
        this.isColorCodeVisibleState = isColorCodeVisibleState
        this.bottomSheetState = bottomSheetState
        this.coroutineScope = null
        this.keyboardController = null
        this.focusManager = null
        this.onDismiss = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        // Both branches read the arguments differently: kind 0 takes a Composer and change flags,
        // kind 1 takes a selected element and a hide flag.
        when (kind) {
            0 -> {
                val coroutineScope = coroutineScope
                val keyboardController = keyboardController
                val focusManager = focusManager
                val onDismiss = onDismiss
                // Casts throw if a kind 0 instance is called with anything but a Composer and an
                // Int.
                val composer = first as Composer
                val changed = second as Int
                // When this check fails, skipToGroupEnd keeps the previous output and nothing
                // below is emitted.
                if (composer.A(changed and 1, (changed and 3) != 2)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            164996639,
                            changed,
                            -1,
                            "com.alnoro.jallator.workflow.pages.fpa.view.PromoCodeDialog.<anonymous>.<anonymous> (PromoCodeDialog.kt:58)"
                        )
                    }
                    // One 16 dp value sets the column padding, the hint's bottom padding and the
                    // row's top padding.
                    val spacing = 16f
                    val spacingDp = Dp.constructor_impl(spacing)

                    // Column holding the hint, the text field and the button row
                    val columnModifier = SizeKt.`fillMaxWidth$default`(
                        PaddingKt.padding_3ABfNKs(Modifier, spacingDp),
                        0.0f, 1, null
                    )
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.c, Alignment.Companion.m, composer, 0)
                    val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val columnLocalMap = composer.currentCompositionLocalMap
                    val columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
                    val nodeConstructor = ComposeUiNode.Constructor
                    // A node can only be emitted with an applier; invalidApplier is called when
                    // there is none.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // Opens the column node; every node opened here is closed by one of the
                    // endNode calls after the buttons.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val columnUpdater = Updater.constructor_impl(composer)
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater.set_impl(columnUpdater, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(columnUpdater, columnLocalMap, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.init_impl_2(columnUpdater, columnKeyHash, setKeyHash)
                    val reconcileNode = ComposeUiNode.Companion.h
                    Updater.reconcile_impl(columnUpdater, reconcileNode)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(columnUpdater, columnMaterialized, setModifier)

                    val hintText = StringResources_androidKt.stringResource(R.string.promo_code_hint, composer, 6)
                    val hintSize = TextUnitKt.getSp(16)
                    val hintColor = Color.c
                    val hintWeight = FontWeight.j
                    val hintStyle = TextStyle(color = hintColor, fontSize = hintSize, fontWeight = hintWeight)
                    TextKt.Text_Nvy7gAk(
                        hintText,
                        PaddingKt.`padding_qDBjuR0$default`(Modifier, 0.0f, 0.0f, 0.0f, Dp.constructor_impl(spacing), 7, null),
                        0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle,
                        composer, 48, 0, 131068
                    )

                    val codeState = codeState
                    // The cast throws when codeState holds null, so the dialog needs a non-null
                    // code before it is shown.
                    val code = codeState.value as String
                    // The value-change callback is created only when the slot is still empty and
                    // is never rebuilt, because codeState is not part of any change check.
                    var onValueChange = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (onValueChange === empty) {
                        onValueChange = androidx.compose.foundation.text.contextmenu.provider.d(codeState, 1)
                        composer.updateRememberedValue(onValueChange)
                    }
                    // The field is full width and 44 dp tall, with a 0.5 dp border.
                    val fieldModifier = BorderKt.`border$default`(
                        SizeKt.`fillMaxWidth$default`(
                            SizeKt.height_3ABfNKs(
                                BackgroundKt.`background_bw27NRU$default`(Modifier, Color.n, null, 2, null),
                                Dp.constructor_impl(44f)
                            ),
                            0.0f, 1, null
                        ),
                        BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl(0.5f), Color.f),
                        null, 2, null
                    )
                    val fieldSize = TextUnitKt.getSp(16)
                    val fieldColor = Color.c
                    val fieldAlign = TextAlign.g
                    BasicTextFieldKt.BasicTextField(
                        code,
                        onValueChange as Function1<*, *>,
                        fieldModifier,
                        false,
                        false,
                        TextStyle(color = fieldColor, fontSize = fieldSize, textAlign = fieldAlign),
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        null,
                        null,
                        ComposableLambdaKt.rememberComposableLambda(2088702540, true, s(codeState, 3), composer, 54)
                            as Function3<*, *, *, *>,
                        composer,
                        100663728,
                        196608,
                        32472
                    )

                    // Row with the two buttons
                    val rowModifier = PaddingKt.`padding_qDBjuR0$default`(
                        SizeKt.`fillMaxWidth$default`(Modifier, 0.0f, 1, null),
                        0.0f, Dp.constructor_impl(spacing), 0.0f, 0.0f, 13, null
                    )
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.b, Alignment.Companion.k, composer, 54)
                    val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // Opens the row as a child of the column, so both buttons are laid out side by
                    // side inside it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val rowUpdater = ComposeNodeHelper.setPolicyAndLocals(composer, rowPolicy, setMeasurePolicy, rowLocalMap, setLocals)
                    ComposeNodeHelper.setKeyHashAndReconcile(rowKeyHash, rowUpdater, setKeyHash, rowUpdater, reconcileNode)
                    Updater.set_impl(rowUpdater, rowMaterialized, setModifier)

                    // The dismiss action is rebuilt only when one of its captured values changes.
                    // Otherwise the remembered instance is reused, so Button gets the same
                    // callback on each recomposition.
                    val dismissChanged = composer.I(coroutineScope) or composer.o(keyboardController) or
                        composer.I(focusManager) or composer.o(onDismiss)
                    var onDismissClick = composer.rememberedValue()
                    if (dismissChanged || onDismissClick === empty) {
                        onDismissClick = DismissPromoCodeAction(coroutineScope, keyboardController, focusManager, onDismiss)
                        composer.updateRememberedValue(onDismissClick)
                    }
                    ButtonKt.Button(
                        onDismissClick as Function0<*>,
                        PaddingKt.`padding_qDBjuR0$default`(Modifier, 0.0f, 0.0f, Dp.constructor_impl(8f), 0.0f, 11, null),
                        false, null, null, null, null, null, null,
                        `ComposableSingletons$PromoCodeDialogKt`.dismissButtonContent as Function3<*, *, *, *>,
                        composer, 805306416, 508
                    )

                    // codeState is captured by the apply action but is not in this change check. A
                    // new state object would keep the old action.
                    val scopeChanged = composer.I(coroutineScope) or composer.o(keyboardController) or
                        composer.I(focusManager)
                    val onApply = onApply
                    val applyChanged = scopeChanged or composer.o(onApply)
                    var onApplyClick = composer.rememberedValue()
                    if (applyChanged || onApplyClick === empty) {
                        val applyAction = ApplyPromoCodeAction(coroutineScope, keyboardController, focusManager, onApply, codeState)
                        composer.updateRememberedValue(applyAction)
                        onApplyClick = applyAction
                    }
                    ButtonKt.Button(
                        onApplyClick as Function0<*>,
                        null,
                        false, null, null, null, null, null, null,
                        `ComposableSingletons$PromoCodeDialogKt`.applyButtonContent as Function3<*, *, *, *>,
                        composer, 805306368, 510
                    )
                    // The first endNode closes the row and the second closes the column. Reversing
                    // the opening order would break the node tree.
                    composer.endNode()
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Throws if a kind 0 instance reaches this branch, since these fields are only set
                // by the second constructor.
                val children = children!!
                val colorCodeState = colorCodeState!!
                val isColorCodeVisibleState = isColorCodeVisibleState!!
                val bottomSheetState = bottomSheetState!!
                // A null element means no selection. The sheet can still be hidden below.
                val element = first as String?
                val hideSheet = second as Boolean
                // With no element, nothing is written and onApply is not called.
                if (element != null) {
                    val codeState = codeState
                    codeState.value = element
                    val colorCode = colorCodeState.value
                    // An existing non-empty color is kept when the element changes; only a null or
                    // empty color gets a default.
                    if (colorCode == null || colorCode.length == 0) {
                        // Default to the first color of the selected element
                        val item = children.addition.list.firstOrNull { it.element == codeState.value }
                        // If no list item matches the element or it has no color options, the
                        // color stays null.
                        colorCodeState.value = item?.colorOptions?.firstOrNull()?.color
                    }
                    isColorCodeVisibleState.value =
                        FormWidgetExtKt.getCurrentColorOptionsVisibility(children, codeState.value)
                    // Hidden color options clear the color, so the combined value carries only the
                    // element.
                    if (!isColorCodeVisibleState.value) {
                        colorCodeState.value = null
                    }
                    // The combined value is written before onApply, so the callback sees the
                    // updated children.
                    children.addition.value =
                        FormWidgetExtKt.combineElementAndColor(codeState.value, colorCodeState.value)
                    (onApply as (Children) -> Unit).invoke(children)
                }
                // Hiding is independent of the selection, so a null element with hideSheet true
                // only closes the sheet.
                if (hideSheet) {
                    bottomSheetState.value = SheetValue.Hidden
                }
            }
        }
    }
}
