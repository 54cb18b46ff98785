package com.zalrolix.ucd.fragment

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.ucd.model.PhotoUploadResponse

/**
 * Loads the cutout photo at the URL of [response] as a [Bitmap].
 *
 * The load blocks until Glide delivers the image; any error is returned as a failed [Result].
 */
internal suspend fun regenerateCutoutBitmap(response: PhotoUploadResponse): Result<Bitmap> = runCatching {

    // Must run off the main thread: get() blocks until Glide finishes, and Glide rejects a
    // blocking get() there.
    Glide.with(AppInfo.getApplication())
        .asBitmap()
        .load(response.url)
        .skipMemoryCache(false)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .submit()
        .get()
        
}
