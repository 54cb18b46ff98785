/*
 * Hands callers a Typeface through a callback, straight from the shared CommonFontLoadManager
 * cache when the key is present, otherwise by running a callable on the io scheduler and handing
 * its result or error to consumer classes on the main thread.
 */
package com.alnoro.wrenda.commonlibrary.tools

import android.content.Context
import android.graphics.Typeface
import androidx.compose.runtime.internal.StabilityInferred
import com.google.mediapipe.tasks.vision.facelandmarker.TypefaceSetCallback
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.photoart.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

@StabilityInferred(parameters = 0)
object CommonFontManager
{
    @JvmStatic
    fun preloadFont(context: Context, callback: TypefaceSetCallback)
    {
        val defaultTypeface = Typeface.DEFAULT_BOLD
        val cachedTypeface = CommonFontLoadManager.cache[
           R.font.trade_gothic_lt_pro_bold.toString()
        ]

        // A cache hit calls back synchronously on the caller's thread, while a miss calls back
        // later on the main thread.
        if(cachedTypeface != null)
        {
            callback.accept(cachedTypeface)
            return
        }


        // The empty subscribe consumers only start the chain, since the real handling sits in
        // doOnSuccess and doOnError; the empty error consumer keeps RxJava from reporting the
        // error as unhandled.
        val job = Single.fromCallable(FontResourceCallable(context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(FontResourceSuccessConsumer(callback))
            .doOnError(FontResourceErrorConsumer(callback))
            .subscribe(Consumer { _ -> }, Consumer { _ -> })
    }

    fun getFontFromAsset(context: Context = AppInfo.getApplication(), path: String, callback: java.util.function.Consumer<Typeface>)
    {
        // Keyed by the raw asset path, so calls with the same path share one entry.
        val cachedTypeface = CommonFontLoadManager.cache[path]
        if(cachedTypeface != null)
        {
            callback.accept(cachedTypeface)
            return
        }


        val disposable = Single.fromCallable(SizeTypeKeyPredicate(context, path))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(FontAssetSuccessConsumer(path, callback))
            .doOnError(FontAssetErrorConsumer(callback))
            .subscribe(Consumer { _-> }, Consumer { _ -> })
    }
}
