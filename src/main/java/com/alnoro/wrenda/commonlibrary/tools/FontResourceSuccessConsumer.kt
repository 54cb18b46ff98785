/*
 * Success path of the preload chain: casts the emitted value to Typeface and stores it under the
 * same resource-id key that preloadFont checks, so later calls hit the cache, then calls back.
 */
package com.alnoro.wrenda.commonlibrary.tools

import android.annotation.SuppressLint
import android.graphics.Typeface
import com.google.mediapipe.tasks.vision.facelandmarker.TypefaceSetCallback
import com.zalrolix.photoart.R
import io.reactivex.rxjava3.functions.Consumer

@SuppressLint("CheckResult")
class FontResourceSuccessConsumer(private val callback: TypefaceSetCallback) : Consumer<Any>
{
    override fun accept(t: Any)
    {
        val typeface = t as Typeface
        CommonFontLoadManager.cache.put(R.font.trade_gothic_lt_pro_bold.toString(), typeface)

        callback.accept(typeface)
    }
}
