package com.alnoro.wrenda.commonlibrary.tools

import android.graphics.Typeface
import io.reactivex.rxjava3.functions.Consumer

/** A font asset that fails to load is logged, and the caller still gets the default typeface. */
class FontAssetErrorConsumer(private val callback: java.util.function.Consumer<Typeface>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        LoggerUtil.logException("CommonFontManager", error)
        callback.accept(Typeface.DEFAULT)
    }
}
