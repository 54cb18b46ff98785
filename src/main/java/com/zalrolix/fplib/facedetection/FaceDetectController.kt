package com.zalrolix.fplib.facedetection

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.startup.DeferredInitTask
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Finds faces in picked photos with the chosen object detector. Results are kept per photo id,
 * so a photo is analysed once. analyzePhoto works off the main thread and hands the result to
 * saveFacesDataToPhotoItem on the main thread.
 */
open class FaceDetectController {

    private val cachedResults = HashMap<String, WDFaceResult>()

    init {
        if (instance == null) {
            instance = this
        }
    }

    /** Stores the result for the photo; subclasses also put it on the cart item. */
    open fun saveFacesDataToPhotoItem(result: WDFaceResult?, photo: Photo) {
        val id = photo.id ?: return
        if (result != null) {
            synchronized(cachedResults) { cachedResults[id] = result }
        }
    }

    fun getCachedResult(photo: Photo): WDFaceResult? {
        val id = photo.id ?: return null
        return synchronized(cachedResults) { cachedResults[id] }
    }

    fun analyzePhoto(photo: Photo) {
        executor.execute {
            val result = getCachedResult(photo) ?: detectFaces(photo)
            if (result != null && photo.id != null) {
                synchronized(cachedResults) { cachedResults[photo.id] = result }
            }
            mainHandler.post { saveFacesDataToPhotoItem(result, photo) }
        }
    }

    /** Null when no detector has been chosen yet. */
    fun detectFaces(bitmap: Bitmap): WDFaceResult? = objectDetector?.detect(bitmap)

    companion object {
        /** Longest side a photo is decoded at for detection. */
        private const val DETECT_MAX_SIDE = 1024

        @JvmField
        var objectDetector: BaseObjectDetector? = null

        private var appContext: Context? = null

        private var instance: FaceDetectController? = null

        private val executor: ExecutorService = Executors.newSingleThreadExecutor()

        private val mainHandler = Handler(Looper.getMainLooper())

        /** Keeps the context and chooses the detector off the main thread (DeferredInitTask 28). */
        @JvmStatic
        fun init(context: Context) {
            appContext = context.applicationContext
            executor.execute(DeferredInitTask(28))
        }

        @JvmStatic
        fun getInstance(): FaceDetectController = instance ?: FaceDetectController()

        /** Decodes the photo's file downsampled and runs the detector on it. */
        @JvmStatic
        fun detectFaces(photo: Photo): WDFaceResult? {
            val detector = objectDetector ?: return null
            val path = photo.path
            if (TextUtils.isEmpty(path)) return null
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
            var sampleSize = 1
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= DETECT_MAX_SIDE) {
                sampleSize *= 2
            }
            val options = BitmapFactory.Options()
            options.inSampleSize = sampleSize
            val bitmap = BitmapFactory.decodeFile(path, options) ?: return null
            return try {
                detector.detect(bitmap)
            } finally {
                bitmap.recycle()
            }
        }
    }
}
