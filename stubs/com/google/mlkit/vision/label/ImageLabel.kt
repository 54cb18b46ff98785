// Stand-in for the ML Kit image labeling SDK (com.google.mlkit:image-labeling), which no registry here serves.
package com.google.mlkit.vision.label

/** One label found in an image: its text, the model's confidence and the label's index. */
class ImageLabel(val text: String, val confidence: Float, val index: Int)
