package com.zalrolix.gallerylib.manager

import com.zalrolix.gallerylib.bean.SOURCE

/**
 * Tells the gallery containers that a source was picked in the source bar. The set is locked on
 * itself.
 */
object GallerySourcesManager {

    interface GallerySourceClickListener {
        fun onSourceClick(source: SOURCE)
    }

    @JvmField
    val listeners = LinkedHashSet<GallerySourceClickListener>()

    fun sourceClicked(source: SOURCE) {
        val snapshot = synchronized(listeners) { listeners.toList() }
        snapshot.forEach { it.onSourceClick(source) }
    }
}
