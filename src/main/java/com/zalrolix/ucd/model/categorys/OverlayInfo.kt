package com.zalrolix.ucd.model.categorys

import com.google.gson.annotations.SerializedName

/**
 * The overlay (wrapping paper) a carousel product is previewed with: its image and the label of
 * the button that adds more of it.
 */
data class OverlayInfo(
    @SerializedName("overlay_url")
    val overlayUrl: String? = null,
    @SerializedName("cta_button_name")
    val ctaButtonName: String? = null,
)
