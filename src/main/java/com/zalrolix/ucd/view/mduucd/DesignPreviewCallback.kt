/*
 * The editable line of SimpleTextInputView. An edit is accepted only while it stays within
 * maxLength and, when a pattern compiled, matches it (an empty text is always accepted); a
 * rejected edit leaves lastValid as it was. Accepted text is forwarded to onValueChange only when
 * the text itself changed, not for cursor or selection moves.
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
import androidx.compose.ui.unit.sp

@Composable
fun DesignPreviewCallback(
    accentColor: Color,
    focusRequester: FocusRequester,
    pattern: String?,
    compiledRegex: Regex?,
    maxLength: Int,
    onValueChange: (String) -> Unit,
    lastValid: MutableState<TextFieldValue>,
    hasFocus: MutableState<Boolean>
) {
    BasicTextField(
        value = lastValid.value,
        onValueChange = { newValue ->
            val text = newValue.text
            val fits = maxLength <= 0 || text.length <= maxLength
            // pattern is the raw form of compiledRegex; a pattern that did not compile checks nothing.
            val matches = text.isEmpty() || pattern.isNullOrBlank() || compiledRegex == null || compiledRegex.matches(text)
            if (fits && matches) {
                val changed = text != lastValid.value.text
                lastValid.value = newValue
                if (changed) {
                    onValueChange(text)
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onFocusChanged { hasFocus.value = it.isFocused },
        textStyle = TextStyle(fontSize = 16.sp, color = Color.Black),
        singleLine = true,
        cursorBrush = SolidColor(accentColor)
    )
}
