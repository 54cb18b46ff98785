/*
 * Asks the user to confirm removing a promo code, using a localized message filled with that code
 * as the title. Yes calls onConfirm, while No, a back press or a tap outside calls onDismiss. The
 * dialog keeps no state of its own.
 */
package com.alnoro.jallator.workflow.pages.fpa.view

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolix.photoart.R

@Composable
fun RemovePromoCodeDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    promoCode: String
) {
    val message = stringResource(R.string.TXT_REMOVECODE, promoCode)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text("Yes") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("No") } },
        title = { Text(message) },
        shape = RoundedCornerShape(8.dp)
    )
}
