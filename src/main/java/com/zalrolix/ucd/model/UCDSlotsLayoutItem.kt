package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * Where a slot sits on its container, as fractions of the container's size: [marginLeft] of its
 * width (negative: centred on the cover), [marginTop] of its height. Null counts as 0.
 */
data class UCDSlotsLayoutItem(
    @SerializedName("margin_left")
    val marginLeft: Double? = null,
    @SerializedName("margin_top")
    val marginTop: Double? = null,
)
