package com.alnoro.wrenda.commonlibrary.tools

import android.graphics.Typeface
import io.reactivex.rxjava3.functions.Consumer

/** Caches a font loaded from the assets under its path, then hands it to the caller. */
class FontAssetSuccessConsumer(
    private val path: String,
    private val callback: java.util.function.Consumer<Typeface>
) : Consumer<Typeface> {
    override fun accept(typeface: Typeface) {
        CommonFontLoadManager.cache[path] = typeface
        callback.accept(typeface)
    }
}
