/*
 * Shows, in a dialog, the composable that BottomButtonSlotLambda builds from the dismiss callback,
 * pad flag and poUrl.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zalrolix.fpa.common.isPad
import com.zalrolix.fpa.composeview.BottomButtonSlotLambda

@Composable
fun FlashSalePO(poUrl: String, onDismiss: () -> Unit = {}) {
    val pad = isPad()
    // Platform default width is off, so the content sets its own width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        BottomButtonSlotLambda(onDismiss, pad, poUrl)()
    }
}
