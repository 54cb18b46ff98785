package com.zalrolix.utils

import android.graphics.Bitmap
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.bumptech.glide.Glide

/** Images from the network through Glide's cache. */
object BitmapUtil {
    /**
     * Loads the image at url and waits for it; call it off the main thread. Null when the url is
     * empty or the image cannot be loaded.
     */
    @JvmStatic
    fun getBitmap(url: String?): Bitmap? {
        if (url.isNullOrEmpty()) return null
        return try {
            Glide.with(AppInfo.getApplication()).asBitmap().load(url).submit().get()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            null
        }
    }

    /** Starts loading the image into the cache, so a later load finds it there. */
    @JvmStatic
    fun preload(url: String?) {
        if (url.isNullOrEmpty()) return
        Glide.with(AppInfo.getApplication()).load(url).preload()
    }
}
