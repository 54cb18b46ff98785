/*
 * Error path of the preload chain: logs the throwable under the CommonFontManager tag, then still
 * answers the callback with Typeface.DEFAULT_BOLD so the caller gets a usable typeface.
 */
package com.alnoro.wrenda.commonlibrary.tools

import android.annotation.SuppressLint
import android.graphics.Typeface
import com.google.mediapipe.tasks.vision.facelandmarker.TypefaceSetCallback
import io.reactivex.rxjava3.functions.Consumer

@SuppressLint("CheckResult")
class FontResourceErrorConsumer(private val callback: TypefaceSetCallback) : Consumer<Throwable>
{
    override fun accept(error: Throwable)
    {
        LoggerUtil.logException("CommonFontManager", error)
        callback.accept(Typeface.DEFAULT_BOLD)
    }
}
