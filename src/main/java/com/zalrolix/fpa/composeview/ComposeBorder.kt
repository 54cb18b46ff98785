/*
 * An active border is 2dp in the theme's primary color; an inactive one is 1dp in
 * Color.Unspecified.
 */
package com.zalrolix.fpa.composeview

import androidx.compose.foundation.border
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun Modifier.border(
    isActive: Boolean
): Modifier = this.border(
    width = if (isActive) 2.dp else 1.dp,
    color = getBorderColor(isActive)
)

/**
 * The color comes from the current MaterialTheme, so this must be called during composition.
 */
@Composable
fun getBorderColor(
    isActive: Boolean
): Color = MaterialTheme.colorScheme.primary.takeIf { isActive } ?: Color.Unspecified
