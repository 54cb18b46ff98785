/*
 * Shows a titled text input in a bordered 45 dp row whose border colour reflects whether the text
 * meets minLength. Text, validity and font size are remembered state held here, and every edit
 * goes through one remembered lambda that updates all three and then forwards the text to
 * onValueChange. Later changes to initialText are not read after the first composition.
 */
package com.zalrolix.fpa.composeview.form

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.common.view.CustomTextField
import com.zalrolix.photoart.R

@Composable
fun ComposeTextFieldWithError(
    initialText: String?,
    title: String,
    minLength: Int,
    onValueChange: (String) -> Unit
) {
    var text by remember { mutableStateOf(initialText ?: "") }
    // A null initialText counts as length 0, so with minLength 3 a null or "ab" start is invalid
    // and "abc" is valid; a new minLength takes effect only on the next edit.
    var isValid by remember { mutableStateOf((initialText?.length ?: 0) >= minLength) }

    val borderColor = if (isValid) Color.LightGray else Color.Red

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(45.dp)
            .border(1.5.dp, borderColor)
            .padding(horizontal = FPAThemeConst.horizontalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Starts at 16 even for empty initial text and drops to 15 only after an edit empties the
        // field; the title and the input both use it.
        var fontSize by remember { mutableStateOf(16f) }
        Text(title, fontSize = fontSize.sp)
        Spacer(modifier = Modifier.width(8.dp))

        // Keyed on minLength and onValueChange, so CustomTextField gets a new lambda only when one
        // of them changes.
        val onValueChangeRemember = remember(minLength, onValueChange) {
            { newText: String ->
                text = newText
                isValid = newText.length >= minLength
                fontSize = if (newText.isNotEmpty()) 16f else 15f
                onValueChange(newText)
            }
        }

        CustomTextField(
            text = text,
            modifier = Modifier.Companion.fillMaxWidth(),
            hintText = stringResource(R.string.enter_text_here),
            fontSize = fontSize.sp,
            alignment = Alignment.CenterEnd,
            textContentsAlignment = TextAlign.End,
            onTextChanged = onValueChangeRemember
        )

    }
}
