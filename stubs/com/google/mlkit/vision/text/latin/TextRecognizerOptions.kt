// Stand-in for com.google.mlkit.vision.text.latin.TextRecognizerOptions of the ML Kit text
// recognition SDK, which no registry here serves. Only the default options the app asks for.
package com.google.mlkit.vision.text.latin

class TextRecognizerOptions private constructor() {
    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions()
    }
}
