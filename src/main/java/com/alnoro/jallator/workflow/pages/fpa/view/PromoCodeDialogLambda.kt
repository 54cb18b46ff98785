/*
 * Renders the promo code entry dialog or applies a chosen list element and its color to a form
 * child, depending on which constructor built the object. One class serves both roles: invoke
 * branches on kind, and each constructor fills only the fields its branch reads, leaving the rest
 * null. In the dialog role, invoke receives a Composer and a changed-flags Int and draws a hint, a
 * single-line field bound to codeState, and Cancel and Apply buttons. In the selection role,
 * invoke receives an element string and a hide flag, updates the shared code and color states,
 * writes the combined value into the child, calls onApply and may hide the bottom sheet.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.alnoro.jallator.workflow.pages.fpa.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.fpa.composeview.form.combineElementAndColor
import com.zalrolix.fpa.composeview.form.getCurrentColorOptionsVisibility
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.Children
import kotlinx.coroutines.CoroutineScope

/**
 * Either the content of the promo code dialog (kind 0) or the callback that applies a selected
 * list element and its color to a form child (kind 1).
 */
class PromoCodeDialogLambda : Function2<Any?, Any?, Unit> {
    /**
     * Set to 0 by the dialog constructor and 1 by the selection constructor; invoke treats any
     * value other than 0 as the selection role.
     */
    val kind: Int
    /**
     * Shared by both roles: it holds the typed promo code in the dialog and receives the selected
     * element in the selection role.
     */
    val codeState: MutableState<String?>
    /**
     * This field and the three after it are set only by the dialog constructor and stay null in
     * the selection role.
     */
    val coroutineScope: CoroutineScope?
    val keyboardController: SoftwareKeyboardController?
    val focusManager: FocusManager?
    val onDismiss: (() -> Unit)?
    val onApply: Function1<*, *>
    /**
     * This field and the three after it are set only by the selection constructor and stay null in
     * the dialog role.
     */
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
        this.kind = 0
        this.codeState = codeState
        this.coroutineScope = coroutineScope
        this.keyboardController = keyboardController
        this.focusManager = focusManager
        this.onDismiss = onDismiss
        this.onApply = onApply
        // The selection-only fields are nulled here; the else branch of invoke would throw on them
        // through its non-null assertions.
        this.children = null
        this.colorCodeState = null
        this.isColorCodeVisibleState = null
        this.bottomSheetState = null
    }

    /**
     * Builds the selection role, where onApply is called with the updated children after each
     * non-null element.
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
        // The dialog-only fields are left null because the selection branch never reads them.
        this.coroutineScope = null
        this.keyboardController = null
        this.focusManager = null
        this.onDismiss = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        // Fields are copied into locals first, so the composable content and remember blocks
        // capture plain values rather than this object.
        when (kind) {
            0 -> {
                val coroutineScope = coroutineScope
                val keyboardController = keyboardController
                val focusManager = focusManager
                val onDismiss = onDismiss
                val codeState = codeState
                val onApply = onApply
                // Passes the incoming Composer and changed flags through unchanged to the
                // composable content.
                compose(first, second) {
                    val spacing = 16.dp
                    // Column holding the hint, the text field and the button row
                    Column(
                        modifier = Modifier.padding(spacing).fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            stringResource(R.string.promo_code_hint),
                            Modifier.padding(bottom = spacing),
                            style = TextStyle(color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
                        )
                        // The cast expects codeState to hold a String whenever the dialog is
                        // composed; a null value makes it throw.
                        val code = codeState.value as String
                        // The value-change callback is created once and never rebuilt, because
                        // codeState is not part of any change check.
                        val onValueChange = remember { { text: String -> codeState.value = text } }
                        BasicTextField(
                            value = code,
                            onValueChange = onValueChange,
                            modifier = Modifier
                                .background(Color.Transparent)
                                .height(44.dp)
                                .fillMaxWidth()
                                .border(BorderStroke(0.5.dp, Color.LightGray)),
                            textStyle = TextStyle(color = Color.Black, fontSize = 16.sp, textAlign = TextAlign.Start),
                            singleLine = true,
                            decorationBox = { innerTextField ->
                                // The field starts 8 dp in; the placeholder shows while no code
                                // has been typed.
                                Box(
                                    Modifier.fillMaxHeight().fillMaxWidth().padding(start = 8.dp),
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    // Reads the state directly, so the placeholder disappears as
                                    // soon as the first character is stored.
                                    if ((codeState.value as String).isEmpty()) {
                                        Text(stringResource(R.string.TXT_ENTERCODE), style = TextStyle(color = Color.Gray))
                                    }
                                    innerTextField()
                                }
                            }
                        )
                        // Row with the two buttons
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(top = spacing),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The dismiss action is rebuilt only when one of its captured values
                            // changes, so Button gets the same callback on each recomposition.
                            val onDismissClick = remember(coroutineScope, keyboardController, focusManager, onDismiss) {
                                PromoCodeHideKeyboard(coroutineScope, keyboardController, focusManager, onDismiss)
                            }
                            Button(onClick = { onDismissClick.invoke() }, modifier = Modifier.padding(end = 8.dp)) {
                                Text(stringResource(R.string.TXT_CANCEL))
                            }
                            // As with the cancel callback, codeState is handed to the apply
                            // callback but is not a remember key, so a different codeState
                            // instance would not rebuild it.
                            val onApplyClick = remember(coroutineScope, keyboardController, focusManager, onApply) {
                                PromoCodeHideKeyboardAndNotify(coroutineScope, keyboardController, focusManager, onApply, codeState)
                            }
                            Button(onClick = { onApplyClick.invoke() }) {
                                Text(stringResource(R.string.TXT_APPLY))
                            }
                        }
                    }
                }
            }

            else -> {
                // These assertions hold only for objects built by the selection constructor.
                val children = children!!
                val colorCodeState = colorCodeState!!
                val isColorCodeVisibleState = isColorCodeVisibleState!!
                val bottomSheetState = bottomSheetState!!
                // In this role the first argument is the selected element, and null means no
                // selection; the second is whether to hide the sheet.
                val element = first as String?
                val hideSheet = second as Boolean
                // With a null element, the states and children are left untouched, and only the
                // hide flag is applied.
                if (element != null) {
                    val codeState = codeState
                    codeState.value = element
                    val colorCode = colorCodeState.value
                    // An existing non-empty color code is kept. A null or empty one is filled from
                    // the list entry whose element equals the new selection.
                    if (colorCode == null || colorCode.length == 0) {
                        // Default to the first color of the selected element
                        val item = children.addition.list.firstOrNull { it.element == codeState.value }
                        // Picks that entry's first color option. For example, selecting element
                        // "A" whose options are red then blue gives red. If no entry matches, or
                        // it has no options, the color becomes null.
                        colorCodeState.value = item?.colorOptions?.firstOrNull()?.color
                    }
                    // Visibility is recomputed for the newly selected element, so it follows each
                    // selection.
                    isColorCodeVisibleState.value =
                        children.getCurrentColorOptionsVisibility(codeState.value)
                    if (!isColorCodeVisibleState.value) {
                        // Clearing the color when its options are hidden keeps a stale color out
                        // of the combined value written below.
                        colorCodeState.value = null
                    }
                    // The child's addition value is built from the element and the possibly null
                    // color, and only then is the child passed to onApply.
                    children.addition.value =
                        combineElementAndColor(codeState.value, colorCodeState.value)
                    (onApply as (Children) -> Unit).invoke(children)
                }
                // Runs even when the element is null, so a call with no selection can still close
                // the sheet.
                if (hideSheet) {
                    bottomSheetState.value = SheetValue.Hidden
                }
            }
        }
    }

    // Runs composable content with the Composer and changed flags handed to this lambda.
    @Suppress("UNCHECKED_CAST")
    private fun compose(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
    }
}
