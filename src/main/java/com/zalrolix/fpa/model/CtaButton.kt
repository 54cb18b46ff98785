package com.zalrolix.fpa.model

/**
 * The call-to-action button of a select-size or upgrade panel: its label and, when given, the
 * label's colour as a colour string.
 */
data class CtaButton(
    val text: String? = null,
    val textColor: String? = null,
)
