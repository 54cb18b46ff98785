package com.zalrolix.fpa.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import codeconflict.ui.CodeConflictButtonContent
import com.zalrolix.photoart.R

/**
 * Asks which special code to keep when a new one cannot be used with the applied one: the new
 * code ([onUseNewCode]) or the current one ([onKeepCurrent]); dismissing reports [onDismiss].
 */
@Composable
fun CodeConflictDialog(onDismiss: () -> Unit, onUseNewCode: () -> Unit, onKeepCurrent: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { Button(onClick = onUseNewCode) { CodeConflictButtonContent(true) } },
        dismissButton = { Button(onClick = onKeepCurrent) { CodeConflictButtonContent(false) } },
        text = { Text(stringResource(R.string.pc_special_code_conflict_hint)) },
    )
}
