package com.zalrolix.views

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Closes a dialog's soft keyboard and clears its focus, then runs [block] in [scope] (the dialog's
 * own next step, e.g. applying the typed code).
 */
fun hiddenKeyboard(
    scope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager?,
    block: suspend CoroutineScope.() -> Unit
) {
    keyboardController?.hide()
    focusManager?.clearFocus()
    scope.launch(block = block)
}
