// Stand-in for the ML Kit text recognition SDK (com.google.mlkit:text-recognition), which no
// registry here serves. Only the members the app calls. The SDK's recognition model is not part of
// this stand-in, so every process() call fails with an UnsupportedOperationException; callers see
// the same path as a failed recognition.
package com.google.mlkit.vision.text

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.Closeable

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptions): TextRecognizer = TextRecognizer(options)
}

class TextRecognizer internal constructor(val options: TextRecognizerOptions) : Closeable {
    private var closed = false

    fun process(image: InputImage): Task<Text> {
        if (closed) {
            return Tasks.forException(IllegalStateException("recognizer is closed"))
        }
        return Tasks.forException(
            UnsupportedOperationException("text recognition model is not available (${image.width}x${image.height})")
        )
    }

    override fun close() {
        closed = true
    }
}

/** Recognized text: blocks of lines, each with its text and its box in the image. */
class Text(val textBlocks: List<TextBlock>) {
    class TextBlock(val lines: List<Line>)

    class Line(val text: String, val boundingBox: Rect?)
}
