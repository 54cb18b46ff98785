package com.zalrolix.fpa.model

import com.google.gson.annotations.SerializedName

/**
 * The server's "my photo art" list: the user's designs and the page's switches.
 */
data class MyPhotoArtResponse(
    @SerializedName("items")
    val items: List<MyPhotoArtItem> = emptyList(),
    @SerializedName("smart_art_photo")
    val smartArtPhoto: String? = null,
    /** True hides the designer's start-over action. */
    @SerializedName("disable_start_over")
    val disableStartOver: Boolean? = null,
)
