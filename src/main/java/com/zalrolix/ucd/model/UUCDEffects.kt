package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * Special effects (for example a foil colour) applied to photos, assets and text of a sub-template.
 */
data class UUCDEffects(
    @SerializedName("effect_type")
    val effectType: String? = null,
    @SerializedName("effect_color")
    val effectColor: String? = null,
)
