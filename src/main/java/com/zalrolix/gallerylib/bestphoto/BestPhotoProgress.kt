package com.zalrolix.gallerylib.bestphoto

/** The stages of the best-photo selection that report progress. */
enum class BestPhotoLoadingStage {
    SCORING,
    DETECTING_SIMILARITY,
}

/**
 * A progress report of the best-photo selection: the stage, its progress from 0 to 100 and the
 * best photo found so far, if any.
 */
data class BestPhotoProgress(
    val stage: BestPhotoLoadingStage,
    val progress: Int,
    val bestCandidate: BestPhotoItem?,
)
