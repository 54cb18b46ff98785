package com.zalrolix.gallerylib.bestphoto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.tensorflow.lite.Interpreter
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Scores photos with the UIQA image quality model of the best-photo model pack. The model is
 * loaded on first use and kept; each photo is shrunk to the model's 224x224 RGB input with values
 * from 0 to 1, and the model's one output value is the score.
 */
class UIQAImageQualityAnalyzer(private val context: Context) : ImageQualityAnalyzer {

    private val mutex = Mutex()
    private var interpreter: Interpreter? = null

    override fun getAlgorithm(): String = BestPhotoModelPackManager.UIQA_MODEL_NAME

    override suspend fun analyzeImage(photo: BestPhotoItem): Float {
        val model = mutex.withLock {
            interpreter ?: Interpreter(BestPhotoModelPackManager.loadModelBuffer(context, getAlgorithm()))
                .also { interpreter = it }
        }
        return withContext(Dispatchers.Default) {
            val input = toInput(photo)
            val output = Array(1) { FloatArray(1) }
            synchronized(model) {
                model.run(input, output)
            }
            output[0][0]
        }
    }

    /** Closes the loaded model; the next photo loads it again. */
    suspend fun close() {
        mutex.withLock {
            interpreter?.close()
            interpreter = null
        }
    }

    private fun toInput(photo: BestPhotoItem): ByteBuffer {
        val options = BitmapFactory.Options().apply { inSampleSize = 4 }
        val bitmap = context.contentResolver.openInputStream(Uri.parse(photo.uri)).use { stream ->
            BitmapFactory.decodeStream(stream, null, options)
        } ?: throw IllegalStateException("cannot decode ${photo.uri}")
        val scaled = Bitmap.createScaledBitmap(bitmap, INPUT_SIZE, INPUT_SIZE, true)
        val buffer = ByteBuffer.allocateDirect(INPUT_SIZE * INPUT_SIZE * 3 * 4).order(ByteOrder.nativeOrder())
        for (y in 0 until INPUT_SIZE) {
            for (x in 0 until INPUT_SIZE) {
                val c = scaled.getPixel(x, y)
                buffer.putFloat(Color.red(c) / 255f)
                buffer.putFloat(Color.green(c) / 255f)
                buffer.putFloat(Color.blue(c) / 255f)
            }
        }
        buffer.rewind()
        return buffer
    }

    private companion object {
        const val INPUT_SIZE = 224
    }
}
