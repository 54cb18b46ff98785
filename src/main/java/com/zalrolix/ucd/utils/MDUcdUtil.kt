package com.zalrolix.ucd.utils

/**
 * How a wrapping-paper preview draws an overlay over its product: the overlay image is inset by
 * [insetRatio] of the preview's shorter side, and both are clipped to [cornerRadiusDp] corners.
 */
data class WrappingPaperPreviewConfig(
    val insetRatio: Float = 0f,
    val cornerRadiusDp: Float = 8f,
)

/** Shared settings of the my-deals designer pages. */
object MDUcdUtil {
    /** The preview settings of the carousel's wrapping-paper previews. */
    @JvmStatic
    val previewConfig: WrappingPaperPreviewConfig = WrappingPaperPreviewConfig()
}
