package com.zalrolix.gallerylib.bestphoto

/**
 * One photo taking part in the best-photo selection: its id, content uri and last-modified time,
 * the quality score given to it (0 until scored), the embedding the similarity detector extracted
 * (null until embedded) and the similarity group it was put in (null while it has no similar
 * photo).
 */
class BestPhotoItem(
    val id: String,
    val uri: String,
    val modifiedTime: Long,
) {
    var score: Float = 0f

    var embedding: FloatArray? = null

    var groupId: Int? = null

    /** Whether the embedding was extracted already. */
    val hasEmbedding: Boolean
        get() = embedding != null
}
