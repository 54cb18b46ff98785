package com.zalrolix.ucd.utils

import com.zalrolix.ucd.fragment.view.overlay.WrappingPaperPreviewConfig

/** Shared settings of the my-deals designer pages. */
object MDUcdUtil {
    /** The preview settings of the carousel's wrapping-paper previews. */
    @JvmStatic
    val previewConfig: WrappingPaperPreviewConfig = WrappingPaperPreviewConfig()
}
