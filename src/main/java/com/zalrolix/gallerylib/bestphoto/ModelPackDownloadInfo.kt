package com.zalrolix.gallerylib.bestphoto

/** Where the loading of the best-photo model pack stands. */
enum class ModelPackDownloadState {
    IDLE,
    DOWNLOADING,
    COMPLETED,
    FAILED,
}

/**
 * The model pack's loading state, with the failure's message when it FAILED and the download
 * progress from 0 to 1.
 */
data class ModelPackDownloadInfo(
    val state: ModelPackDownloadState,
    val errorMessage: String? = null,
    val progress: Float = 0f,
)
