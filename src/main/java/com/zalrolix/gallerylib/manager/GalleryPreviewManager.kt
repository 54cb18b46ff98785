package com.zalrolix.gallerylib.manager

import com.zalrolix.gallerylib.bean.SOURCE

/**
 * Tells the pages that feed a photo preview that the preview has been scrolled to its end and wants
 * the next photos of its source and page.
 */
object GalleryPreviewManager {

    interface PreviewListener {
        fun onLoadMoreRequested(source: SOURCE, pageUUID: String)
    }

    /** Read and changed only while holding its own lock. */
    @JvmField
    val listeners = LinkedHashSet<PreviewListener>()

    fun addPreviewListener(listener: PreviewListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    fun removePreviewListener(listener: PreviewListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }
}
