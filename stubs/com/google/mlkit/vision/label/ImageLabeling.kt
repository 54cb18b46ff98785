// Stand-in for the ML Kit image labeling SDK (com.google.mlkit:image-labeling), which no registry here serves.
package com.google.mlkit.vision.label

import com.google.mlkit.vision.label.defaults.ImageLabelerOptions

object ImageLabeling {
    @JvmStatic
    fun getClient(options: ImageLabelerOptions): ImageLabeler = ImageLabeler(options)
}
