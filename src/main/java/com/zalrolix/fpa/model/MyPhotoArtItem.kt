package com.zalrolix.fpa.model

import com.google.gson.annotations.SerializedName
import com.zalrolix.ucd.model.UCDFullData

/**
 * A design of the user's "my photo art" list: the server's entry, joined with the locally stored
 * template of the same item (ucdData) when the device still holds it.
 */
data class MyPhotoArtItem(
    @SerializedName("item_id")
    val itemId: String = "",
    @SerializedName("name")
    var name: String? = null,
    /** Set when the design is already in the real (my deals) cart; it is then edited from there. */
    @SerializedName("real_cart_item_id")
    val realCartItemId: String? = null,
    @SerializedName("extra_overlays_format_switch")
    val extraOverlaysFormatSwitch: Boolean? = null,
) {
    /** The locally stored template and configurations of this item; not sent by the server. */
    @Transient
    var ucdData: UCDFullData? = null

    /** Checked in the list's select mode. */
    @Transient
    var isSelected: Boolean = false
}
