/*
 * Decodes images from a file path or content URI and turns them upright according to their EXIF
 * orientation. decodeBitmap opens and decodes a stream, looks up EXIF by the same path, and sends
 * the bitmap through rotateBitmap when the tag asks for a turn. Failures are logged and give null.
 */
package com.alnoro.wrenda.commonlibrary.tools.graphics

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class ImageUtilK {
    companion object {
        /**
         * rotate a bitmap by the given angle.
         */
        fun rotateBitmap(angle: Int, photo: Bitmap): Bitmap {
            val width = photo.width
            val height = photo.height
            val matrix = android.graphics.Matrix()
            matrix.preRotate(angle.toFloat())
            val rotatedBitmap = Bitmap.createBitmap(photo, 0, 0, width, height, matrix, false)
            return rotatedBitmap
        }

        fun decodeBitmap(path: String): Bitmap? {
            var inputStream: InputStream? = null
            try {
                if (path.startsWith("content://")) {
                    val contentUri = Uri.parse(path)
                    inputStream = AppInfo.getApplication().contentResolver.openInputStream(contentUri)
                } else {
                    inputStream = FileInputStream(path)
                }
                if (inputStream == null) {
                    return null
                }
                val bitmapResult = BitmapFactory.decodeStream(inputStream)
                try {
                    // getExif gets the path, not the stream already used by decoding; with no EXIF
                    // the bitmap is returned as decoded.
                    val exifInterface = ImageUtil.getExif(path) ?: return bitmapResult
                    // EXIF orientation tag, 1 (normal) when missing
                    val orientation = exifInterface.getAttributeInt("Orientation", 1)
                    var rotateAngle = 0
                    // Only 6, 3 and 8 rotate; 1, mirrored values and unknown values leave the
                    // bitmap as is.
                    when (orientation) {
                        6 -> rotateAngle = 90
                        3 -> rotateAngle = 180
                        8 -> rotateAngle = 270
                    }
                    if (rotateAngle > 0) {
                        val finalBitmap = rotateBitmap(
                            rotateAngle,
                            bitmapResult!!
                        )
                        return finalBitmap
                    }
                    return bitmapResult
                } catch (e: IOException) {
                    // After this, control falls through to return null, so the decoded bitmap is
                    // not returned.
                    LoggerUtil.logException("exception", e)
                }
            } catch (e: Exception) {
                LoggerUtil.logException("exception:", e)
            } finally {
                // Runs on every path, including the early returns, so the stream is closed either
                // way.
                try {
                    inputStream?.close()
                } catch (e: Exception) {
                    LoggerUtil.logException("exception:", e)
                }
            }

            return null
        }

    }
}
