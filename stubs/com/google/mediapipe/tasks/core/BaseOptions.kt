// Stand-in for the MediaPipe Tasks vision SDK (com.google.mediapipe:tasks-vision), which no registry here serves.
package com.google.mediapipe.tasks.core

class BaseOptions private constructor(val modelAssetPath: String?) {
    class Builder internal constructor() {
        private var modelAssetPath: String? = null

        fun setModelAssetPath(path: String): Builder = apply { modelAssetPath = path }
        fun build(): BaseOptions = BaseOptions(modelAssetPath)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
