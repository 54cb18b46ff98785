/*
 * Holder pairing a card width and height as Dp values.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.ui.unit.Dp

internal data class HangingOptionCardSize(
    val cardWidth: Dp,
    val cardHeight: Dp,
)
