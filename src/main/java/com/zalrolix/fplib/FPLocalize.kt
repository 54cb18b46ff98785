package com.zalrolix.fplib

import com.alnoro.wrenda.commonlibrary.data.Localize

/**
 * Texts of the photo library in the country and language the app runs in.
 */
object FPLocalize {
    @JvmStatic
    fun getString(resId: Int): String = Localize.getString(resId)
}
