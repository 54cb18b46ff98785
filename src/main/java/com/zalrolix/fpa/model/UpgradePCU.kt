package com.zalrolix.fpa.model

/**
 * The upgrade offer of the select-size page: the overlays that show the current size next to the
 * upgrade (upgradeOptionId), with the accept button and the no-thanks label.
 */
data class UpgradePCU(
    val upgradeOptionId: String? = null,
    val overlays: List<PCUOverlay>? = null,
    val ctaButton: CtaButton? = null,
    val noThanks: String? = null,
)
