package com.zalrolix.gallerylib.manager

import com.zalrolix.gallerylib.bean.BaseGalleryBean

/**
 * Tells the pages that show a photo whose link has expired, so they can load it anew.
 */
object GalleryUrlManager {

    interface UrlExpiredListener {
        fun onUrlExpired(item: BaseGalleryBean)
    }

    private val listeners = LinkedHashSet<UrlExpiredListener>()

    fun addUrlExpiredListener(listener: UrlExpiredListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    fun removeUrlExpiredListener(listener: UrlExpiredListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    /** Tells every listener, outside the lock, that the link of item has expired. */
    fun urlExpired(item: BaseGalleryBean) {
        val snapshot = synchronized(listeners) { listeners.toList() }
        snapshot.forEach { it.onUrlExpired(item) }
    }
}
