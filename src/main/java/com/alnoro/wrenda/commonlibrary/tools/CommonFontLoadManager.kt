package com.alnoro.wrenda.commonlibrary.tools

import android.graphics.Typeface
import java.util.concurrent.ConcurrentHashMap

/** Fonts CommonFontManager has loaded, keyed by asset path or by the font resource id as a string. */
object CommonFontLoadManager {
    @JvmStatic
    val cache: MutableMap<String, Typeface> = ConcurrentHashMap()
}
