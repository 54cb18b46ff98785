/*
 * Applies a filter to bitmaps loaded through Glide as a bitmap transformation. The photo path,
 * size and filter name are its whole identity: the disk cache key, equals and hashCode all use
 * these four values, so a cached filtered result matches a request only when all four agree.
 */
package com.zalrolix.utils

import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.alnoro.wrenda.commonlibrary.model.SizeF
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.ucd.utils.UCDFilterUtil
import java.security.MessageDigest
import java.util.Objects

class GlideFilterTransform(
    private val photoPath: String,
    private val size: SizeF,
    private val filter: String) : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Key bytes are the values joined by underscores, e.g. path a.jpg, width 100, height 50,
        // filter f give a.jpg_100_50_f, with the numbers in the size type's own text form.
        messageDigest.update("${photoPath}_${size.width}_${size.height}${"_$filter"}".toByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        // An empty filter returns the input bitmap unchanged; the pool and requested output size
        // are not used.
        return if (TextUtils.isEmpty(filter)) {
            toTransform
        } else {
            UCDFilterUtil.applyFilter(toTransform, filter)
        }
    }

    override fun equals(other: Any?): Boolean {
        var ret = false
        if (other != null && other is GlideFilterTransform) {
            ret = (other.photoPath == photoPath && other.filter == filter && other.size.width == size.width && other.size.height == size.height)
        }

        Log.d("UCDFilterUtil", "GlideFilterTransform equals = $ret ")
        return ret
    }

    override fun hashCode(): Int {
        val ret = Objects.hash(photoPath, filter, size.width, size.height)
        Log.d("UCDFilterUtil", "GlideFilterTransform hash = $ret ")
        return ret
    }
}
