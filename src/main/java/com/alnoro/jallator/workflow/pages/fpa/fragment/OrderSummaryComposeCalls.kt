@file:JvmName("OrderSummaryComposeCalls")

package com.alnoro.jallator.workflow.pages.fpa.fragment

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * The Compose calls that OrderSummaryContent and OrderSummaryDialogContent (Java) make, in a form
 * Java can name: the Compose members themselves take inline-class parameters (Dp, Color,
 * TextUnit), so their JVM names carry a hash suffix that Java source cannot write.
 */

/** RoundedCornerShape(radius.dp). */
fun roundedCornerShapeDp(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)

/** Text(text, fontSize = fontSizeSp.sp), every other parameter at its default. */
@Composable
fun SummaryText(text: String, fontSizeSp: Int) {
    Text(text, fontSize = fontSizeSp.sp)
}

/**
 * The material3 AlertDialog with a confirm button, an optional dismiss button, a title and a text,
 * the other parameters at their defaults.
 */
@Composable
fun SummaryAlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    dismissButton: (@Composable () -> Unit)?,
    title: @Composable () -> Unit,
    text: @Composable () -> Unit,
    shape: Shape
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = confirmButton,
        dismissButton = dismissButton,
        title = title,
        text = text,
        shape = shape
    )
}
