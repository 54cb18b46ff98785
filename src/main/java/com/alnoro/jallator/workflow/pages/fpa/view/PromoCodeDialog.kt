/*
 * Shows a modal dialog where the user types a single-line promo code and then either cancels or
 * applies it. The typed text lives in remembered local state. Both buttons hand control back to
 * the caller through the callbacks, and Apply also passes the current text to onConfirm.
 */
package com.alnoro.jallator.workflow.pages.fpa.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch

@Composable
fun PromoCodeDialog(
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // Starts empty each time the dialog enters composition and survives recompositions. It is
    // passed to onConfirm without trimming or checks, so an empty code can be applied.
    var textState by remember { mutableStateOf("") }
    val coroutineScope = rememberCoroutineScope()

    // A back press or a tap outside the dialog calls onDismiss, just as Cancel does.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        Surface(shape = RoundedCornerShape(8.dp)) {
            Column(modifier = Modifier.padding(16.dp)) {
                OutlinedTextField(
                    value = textState,
                    onValueChange = { textState = it },
                    singleLine = true
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    // Each callback runs in a coroutine from a scope tied to this dialog's
                    // composition, not directly in the click handler.
                    TextButton(onClick = { coroutineScope.launch { onDismiss() } }) {
                        Text("Cancel")
                    }
                    TextButton(onClick = { coroutineScope.launch { onConfirm(textState) } }) {
                        Text("Apply")
                    }
                }
            }
        }
    }
}
