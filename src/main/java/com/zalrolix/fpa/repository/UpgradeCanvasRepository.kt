package com.zalrolix.fpa.repository

import com.zalrolix.fpa.model.CommonUpsellItem

/**
 * Holds the upgrade offer of the item being designed while its frame and canvas screens are open:
 * the upgrade itself and the frame options that go with it.
 */
object UpgradeCanvasRepository {
    var upsell: UpgradeCanvasUpsell? = null
}

/** An upgrade and the frame options offered with it. */
data class UpgradeCanvasUpsell(
    val upgrade: CommonUpsellItem? = null,
    val frameOptions: List<CommonUpsellItem>? = null,
)
