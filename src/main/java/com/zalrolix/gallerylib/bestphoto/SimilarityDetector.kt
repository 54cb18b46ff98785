package com.zalrolix.gallerylib.bestphoto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import kotlin.math.sqrt

/**
 * Tells whether two photos show nearly the same picture. A photo's embedding is its picture shrunk
 * to a 16x16 grey thumbnail with the mean taken out, and two photos are similar when the cosine
 * similarity of their embeddings is at least [threshold]; a photo without an embedding is similar
 * to none.
 */
class SimilarityDetector(private val context: Context, private val threshold: Float = 0.9f) {

    /** The photo's embedding; throws when its picture cannot be read. */
    fun extractImageEmbedding(item: BestPhotoItem): FloatArray {
        val options = BitmapFactory.Options().apply { inSampleSize = 8 }
        val bitmap = context.contentResolver.openInputStream(Uri.parse(item.uri)).use { input ->
            BitmapFactory.decodeStream(input, null, options)
        } ?: throw IllegalStateException("cannot decode ${item.uri}")
        val thumb = Bitmap.createScaledBitmap(bitmap, SIZE, SIZE, true)
        val values = FloatArray(SIZE * SIZE)
        for (y in 0 until SIZE) {
            for (x in 0 until SIZE) {
                val c = thumb.getPixel(x, y)
                values[y * SIZE + x] = 0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c)
            }
        }
        val mean = values.average().toFloat()
        for (i in values.indices) values[i] -= mean
        return values
    }

    fun isSimilar(a: BestPhotoItem, b: BestPhotoItem): Boolean {
        val ea = a.embedding ?: return false
        val eb = b.embedding ?: return false
        if (ea.size != eb.size) return false
        var dot = 0.0
        var na = 0.0
        var nb = 0.0
        for (i in ea.indices) {
            dot += ea[i] * eb[i]
            na += ea[i] * ea[i]
            nb += eb[i] * eb[i]
        }
        if (na == 0.0 || nb == 0.0) return na == nb
        return dot / (sqrt(na) * sqrt(nb)) >= threshold
    }

    private companion object {
        const val SIZE = 16
    }
}
