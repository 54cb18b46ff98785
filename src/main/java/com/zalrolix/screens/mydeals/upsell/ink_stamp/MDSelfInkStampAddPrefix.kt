package com.zalrolix.screens.mydeals.upsell.ink_stamp

/**
 * Keeps the self-inking stamp's saved values apart from the holiday card's, which use the same
 * keys: every key the stamp saves gets [PREFIX] in front.
 */
object MDSelfInkStampAddPrefix {

    private const val PREFIX = "self_ink_stamp_"

    @JvmStatic
    fun getInstance(): MDSelfInkStampAddPrefix = this

    /** [key] as the stamp saves it. */
    @JvmStatic
    fun addPrefix(key: String): String = PREFIX + key
}
