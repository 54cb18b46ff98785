package com.zalrolix.ucd.view.mduucd

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Decoration box of a text field: the field itself over a grey [hint] that shows while [isEmpty].
 * [imeAction] is the field's keyboard action; the hint looks the same for every action.
 */
fun HintDecorator(
    hint: String,
    imeAction: Int,
    isEmpty: Boolean
): @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        if (isEmpty) {
            Text(text = hint, color = Color.Gray, fontSize = 16.sp)
        }
        innerTextField()
    }
}
