package com.zalrolix.fpa.model

/**
 * The make-it-bigger form of the select-size page: the panel title, the overlay whose slots show
 * the size options and the panel's button.
 */
data class SelectSizePoInfo(
    val title: String? = null,
    val overlay: PCUOverlay? = null,
    val ctaButton: CtaButton? = null,
)
