/*
 * Renders a labelled, bordered text box with a character-limit hint. The latest accepted text is
 * kept in a TextFieldValue state that follows the caller's value, and it is passed to
 * DesignPreviewCallback along with a focus flag, the compiled pattern and the limit. A pattern is
 * compiled once each time it changes, and a blank or invalid one becomes null. Keyboard visibility
 * is read from the IME insets. Changes in it are reported through onFocusChanged, and focus is
 * cleared when the keyboard closes while the field is flagged as focused.
 */
package com.zalrolix.ucd.view.mduucd

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.photoart.R

/**
 * A simple text input view.
 */
@Composable
fun SimpleTextInputView(
    label: String,
    maxLength: Int,
    requiredFlag: Int,
    value: String,
    selectKey: String? = "",
    pattern: String? = null,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onFocusChanged: ((Boolean) -> Unit)? = null,
) {
    //Pre-compile regular expressions without throwing exceptions
    val compiledRegex = remember(pattern) {
        // The pattern is trimmed before the empty check, so null, "" and whitespace-only patterns
        // all give null without compiling. For example, "  " becomes "" and then null. Only the
        // trimmed text is compiled.
        pattern?.trim().orEmpty().takeIf { it.isNotEmpty() }?.let { p ->
            try {
                Regex(p)
            } catch (e: Exception) {
                // Logging and then returning null means a malformed pattern leaves compiledRegex
                // null instead of throwing during composition. The raw pattern string is still
                // passed on separately.
                LoggerUtil.logException("SimpleTextInputView", e)
                null// Invalid pattern
            }
        }
    }

    // Get the data and status of the bottom of the keyboard
    val density = LocalDensity.current
    val windowInsets = WindowInsets.ime
    // The bottom inset is in pixels and is read on each composition, so any nonzero IME height
    // makes keyboardVisible true.
    val imeBottom = windowInsets.getBottom(density)
    val keyboardVisible = imeBottom > 0

    // Focus requester
    val focusRequester = remember { FocusRequester() }
    // Focus manager: Used for focus cleanup
    val focusManager = LocalFocusManager.current

    // Cache the last valid input value
    val lastValid = remember {
        // This remember has no key, so the value is seeded only on first composition. Later
        // changes to value arrive through the effect below.
        mutableStateOf(
            TextFieldValue(
                text = value,
            )
        )
    }

    // Sync lastValid when external value changes
    LaunchedEffect(value) {
        // Only the text is copied, so the current selection survives. The equality check skips the
        // write when the caller's value already matches the cached text.
        if (lastValid.value.text != value) {
            lastValid.value = lastValid.value.copy(text = value)
        }
    }

    //Focus full selection when getting focus
    val hasFocus = remember { mutableStateOf(false) }
    LaunchedEffect(hasFocus.value) {
        // This runs only when hasFocus changes. The selection covers the whole text, so "Anna"
        // gives TextRange(0, 4). Because value must be non-empty, the default selectKey of ""
        // never triggers this, and a null selectKey never equals a String.
        if (hasFocus.value && selectKey == value && value.isNotEmpty()) {
            lastValid.value = lastValid.value.copy(selection = TextRange(0, value.length))
        }
    }

    // Report keyboard visibility changes
    LaunchedEffect(keyboardVisible) {
        // A LaunchedEffect also runs when it enters composition, so the current keyboard state is
        // reported once at start. The flag passed is keyboard visibility, not actual focus.
        onFocusChanged?.invoke(keyboardVisible)

        // Inactive if the keyboard is off
        if (!keyboardVisible && hasFocus.value) {
            // This drops focus when the keyboard goes away without the field losing focus on its
            // own. The hasFocus check keeps the call from running when the field was not focused.
            focusManager.clearFocus()
        }
    }

    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 0.dp), horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            var labelStr = ""
            if (label.isNotEmpty()) {
                // Only a requiredFlag of exactly 1 adds the marker, so "Name" becomes "Name *". An
                // empty label gives empty text whatever the flag is.
                if (requiredFlag == 1) {
                    labelStr = " *"
                }
                labelStr = label.plus(labelStr)
            }

            Text(
                text = labelStr,
                modifier = Modifier.weight(1f),
                color = colorResource(id = R.color.primary_text),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            // This shows the fixed limit followed by a localized word, not a count of characters
            // left.
            Text(
                text = "$maxLength ${stringResource(id = R.string.Characters_Max)}",
                color = Color.Gray,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
            )
        }

        Spacer(modifier = Modifier.height(6.dp))

        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(45.dp)
                    .border(1.5.dp, Color.LightGray, RoundedCornerShape(6.dp))
                    .semantics { }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
        ) {
            // The colour is resolved here because colorResource must be called from composable
            // code. It is reused below as the selection background at 40% alpha.
            val accentColor = colorResource(id = R.color.accent_color)
            Row(
                modifier =
                    Modifier
                        .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CompositionLocalProvider(
                    LocalTextSelectionColors provides TextSelectionColors(
                        handleColor = Color.Unspecified,
                        backgroundColor = accentColor.copy(alpha = 0.4f),
                    )
                ) {
                    // lastValid and hasFocus are passed as state holders, not as plain values, so
                    // any writes made through them trigger the selection and sync effects above.
                    DesignPreviewCallback(accentColor, focusRequester, pattern, compiledRegex, maxLength, onValueChange, lastValid, hasFocus)
                }
            }
        }
    }
}
