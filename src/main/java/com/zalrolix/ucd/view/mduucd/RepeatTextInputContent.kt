/*
 * Renders a single-line text field whose text lives in a state holder owned by the caller, so the
 * caller can read or replace it. Each edit is first written into that state and then forwarded to
 * onValueChange. Focus changes are copied into hasFocus. HintDecorator builds the decoration box
 * from the hint and IME action.
 */
package com.zalrolix.ucd.view.mduucd

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

class RepeatTextInputContent(
    val textColor: Color,
    val focusRequester: FocusRequester,
    val imeAction: Int,
    val onValueChange: (TextFieldValue) -> Unit,
    private val textFieldValue: MutableState<TextFieldValue>,
    val hasFocus: MutableState<Boolean>,
    val hint: String
) {

    @Composable
    operator fun invoke() {
        BasicTextField(
            value = textFieldValue.value,
            onValueChange = { newValue ->
                textFieldValue.value = newValue
                onValueChange(newValue)
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .onFocusChanged { hasFocus.value = it.isFocused },
            textStyle = TextStyle(fontSize = 16.sp, textAlign = TextAlign.Start),
            singleLine = true,
            cursorBrush = SolidColor(textColor),
            decorationBox = HintDecorator(hint, imeAction, textFieldValue.value.text.isEmpty())
        )
    }
}
