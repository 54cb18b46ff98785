package com.zalrolix.fpa.common.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * A one-line text input without decoration: [hintText] shows in grey while [text] is empty; the
 * input sits at [alignment] in the given space, its text aligned by [textContentsAlignment], in
 * [fontSize]. Every edit goes to [onTextChanged].
 */
@Composable
fun CustomTextField(
    text: String,
    modifier: Modifier = Modifier,
    hintText: String = "",
    fontSize: TextUnit = TextUnit.Unspecified,
    alignment: Alignment = Alignment.CenterStart,
    textContentsAlignment: TextAlign = TextAlign.Start,
    onTextChanged: (String) -> Unit,
) {
    Box(modifier = modifier, contentAlignment = alignment) {
        if (text.isEmpty()) {
            Text(
                text = hintText,
                modifier = Modifier.fillMaxWidth(),
                color = Color.Gray,
                fontSize = fontSize,
                textAlign = textContentsAlignment,
                maxLines = 1,
            )
        }
        BasicTextField(
            value = text,
            onValueChange = onTextChanged,
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(fontSize = fontSize, textAlign = textContentsAlignment),
            singleLine = true,
        )
    }
}

/**
 * A one-line text input with an icon before it: [placeholder] shows in grey while [value] is
 * empty; the keyboard is set up by [keyboardOptions] and its actions go to [keyboardActions].
 * Every edit goes to [onValueChange].
 */
@Composable
fun CustomTextField(
    value: String,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
    leadingIcon: (@Composable () -> Unit)? = null,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        if (leadingIcon != null) {
            leadingIcon()
            Spacer(modifier = Modifier.width(6.dp))
        }
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            if (value.isEmpty()) {
                Text(text = placeholder, color = Color.Gray, maxLines = 1)
            }
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
            )
        }
    }
}
