package com.zalrolix.fpa.repository

import com.google.gson.annotations.SerializedName
import com.zalrolix.fpa.model.CommonUpsellItem

/**
 * Holds the upgrade offer of the item being designed while its frame and canvas screens are open:
 * the upgrade itself and the frame options that go with it. The upgrades page loads it as it goes on.
 */
object UpgradeCanvasRepository {
    var upsell: UpgradeCanvasUpsell? = null
}

/** An upgrade and the frame options offered with it. */
data class UpgradeCanvasUpsell(
    @SerializedName("upgrade")
    val upgrade: CommonUpsellItem? = null,
    @SerializedName("frame_options")
    val frameOptions: List<CommonUpsellItem>? = null,
)
