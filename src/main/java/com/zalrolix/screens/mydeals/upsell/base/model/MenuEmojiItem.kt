package com.zalrolix.screens.mydeals.upsell.base.model

/** One emoji of a text menu: its id and the image drawn for it. */
data class MenuEmojiItem(
    val id: String,
    /** The emoji image's URL. */
    val image: String,
)
