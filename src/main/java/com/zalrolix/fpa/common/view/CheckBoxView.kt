package com.zalrolix.fpa.common.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zalrolix.fpa.composeview.RoundCheckBox

/**
 * The option check box of the select-size rows: shows [isChecked] and calls [onClick] when
 * tapped; whether the tap changes the choice is the caller's decision.
 */
@Composable
fun CheckBoxView(isChecked: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    RoundCheckBox(checked = isChecked, modifier = modifier, onCheckedChange = { onClick() })
}
