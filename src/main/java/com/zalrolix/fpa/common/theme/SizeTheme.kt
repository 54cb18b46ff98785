package com.zalrolix.fpa.common.theme

import androidx.compose.ui.unit.Dp

/**
 * Spacing sizes of the designer screens: outer padding, the gap between items and the inner
 * padding of form fields.
 */
class SizeTheme(
    val padding: Dp,
    val spacing: Dp,
    val from: Dp,
)
