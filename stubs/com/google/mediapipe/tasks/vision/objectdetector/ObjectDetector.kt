// Stand-in for the MediaPipe Tasks vision SDK (com.google.mediapipe:tasks-vision), which no registry here serves.
package com.google.mediapipe.tasks.vision.objectdetector

import android.content.Context
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.vision.core.RunningMode
import java.io.IOException

/**
 * The SDK's inference engine is not part of this stand-in. createFromOptions checks, as the SDK
 * does, that the model asset can be opened and throws otherwise; detect() then fails with an
 * UnsupportedOperationException, since there is nothing to run the model with.
 */
class ObjectDetector private constructor(val options: ObjectDetectorOptions) {

    fun detect(image: MPImage): ObjectDetectorResult {
        throw UnsupportedOperationException(
            "no inference engine for " + options.baseOptions?.modelAssetPath + " (" + image.width + "x" + image.height + ")"
        )
    }

    class ObjectDetectorOptions private constructor(
        val baseOptions: BaseOptions?,
        val runningMode: RunningMode,
        val scoreThreshold: Float?,
        val maxResults: Int?,
    ) {
        class Builder internal constructor() {
            private var baseOptions: BaseOptions? = null
            private var runningMode = RunningMode.IMAGE
            private var scoreThreshold: Float? = null
            private var maxResults: Int? = null

            fun setBaseOptions(options: BaseOptions): Builder = apply { baseOptions = options }
            fun setRunningMode(mode: RunningMode): Builder = apply { runningMode = mode }
            fun setScoreThreshold(threshold: Float): Builder = apply { scoreThreshold = threshold }
            fun setMaxResults(max: Int): Builder = apply { maxResults = max }
            fun build(): ObjectDetectorOptions = ObjectDetectorOptions(baseOptions, runningMode, scoreThreshold, maxResults)
        }

        companion object {
            @JvmStatic
            fun builder(): Builder = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun createFromOptions(context: Context, options: ObjectDetectorOptions): ObjectDetector {
            val path = options.baseOptions?.modelAssetPath
                ?: throw IllegalArgumentException("a model asset path is required")
            try {
                context.assets.open(path).close()
            } catch (e: IOException) {
                throw IllegalStateException("Unable to open model asset " + path, e)
            }
            return ObjectDetector(options)
        }
    }
}
