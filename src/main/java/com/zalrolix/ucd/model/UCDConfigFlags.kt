package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/** Switches of a product configuration. */
data class UCDConfigFlags(
    /** Text of the design takes the colour of the logo's effects. */
    @SerializedName("change_text_color_with_logo")
    val changeTextColorWithLogo: Boolean? = null,
    /** The extra overlays are offered as formats (the designer shows them when this is on). */
    @SerializedName("extra_overlays_format_switch")
    var extraOverlaysFormatSwitch: Boolean? = null,
    /** The item is sent to a friend, so an address is picked after it is added to the cart. */
    @SerializedName("is_send_to_friend")
    var isSendToFriend: Boolean? = null,
)
