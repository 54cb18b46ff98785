package com.zalrolix.fpa.model

/**
 * An overlay image (a room or wall scene) with the slots where the size options' designs appear.
 */
data class PCUOverlay(
    val image: String? = null,
    val slots: List<OverlaySlot>? = null,
)
