package com.zalrolix.fpa.common.view

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalrolix.photoart.R

/**
 * The default error dialog of LoadingStateContainer: shows the error's message (the server's own
 * message for an FPAApiException) with an OK button; closing it calls [onDismiss].
 */
@Composable
fun ApiErrorDialog(error: Throwable, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(id = R.string.ok))
            }
        },
        text = { Text(text = error.message.orEmpty()) }
    )
}
