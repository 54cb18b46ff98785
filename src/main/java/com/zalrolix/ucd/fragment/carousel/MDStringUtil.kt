package com.zalrolix.ucd.fragment.carousel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import kotlin.math.max

/** Image helpers of the designer sheets. */
object MDStringUtil {

    /**
     * Reads the image at [path] (from the app's assets when [fromAssets], else from the file
     * system), sub-sampled so that its longer side is about [maxSizeDp] dp, and turned by
     * [rotation] degrees. Null when it cannot be read.
     */
    @JvmStatic
    fun loadBitmap(context: Context, path: String, rotation: Int, maxSizeDp: Int, fromAssets: Boolean): Bitmap? {
        val maxSizePx = (maxSizeDp * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        decode(context, path, fromAssets, bounds)
        val longer = max(bounds.outWidth, bounds.outHeight)
        if (longer <= 0) return null
        var sampleSize = 1
        while (longer / (sampleSize * 2) >= maxSizePx) {
            sampleSize *= 2
        }
        val bitmap = decode(context, path, fromAssets, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: return null
        if (rotation % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun decode(context: Context, path: String, fromAssets: Boolean, options: BitmapFactory.Options): Bitmap? =
        if (fromAssets) {
            context.assets.open(path.removePrefix("file:///android_asset/")).use {
                BitmapFactory.decodeStream(it, null, options)
            }
        } else {
            BitmapFactory.decodeFile(path.removePrefix("file://"), options)
        }
}
