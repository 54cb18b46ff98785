/*
 * Adds a click handler with a ripple indication and passes onClick through debounceClick with the
 * given debounce value.
 */
package com.zalrolix.fpa.common.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.zalrolix.fpa.composeview.debounceClick

@Composable
fun Modifier.rippleClickable(debounce: Long = 500, onClick: () -> Unit) = composed {
    // The interaction source is remembered inside composed, so each element using this modifier
    // keeps its own source across recompositions.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = ripple(),
        onClick = debounceClick(debounce, onClick),
    )
}
