package com.zalrolix.gallerylib.manager

import com.zalrolix.gallerylib.bean.BaseGalleryBean

/**
 * Passes photo clicks and removals from the selected-photos dialog to the pages that show them,
 * and keeps the position of the last photo clicked (-1 for none).
 */
object GalleryClickManager {

    interface GalleryClickListener {
        fun galleryClicked(bean: BaseGalleryBean)
    }

    interface DeleteClickListener {
        fun deleteClicked(bean: BaseGalleryBean)
    }

    @JvmField
    var lastClickPosition: Int = -1

    private val clickListeners = LinkedHashSet<GalleryClickListener>()

    @JvmField
    val deleteClickListeners = LinkedHashSet<DeleteClickListener>()

    fun register(listener: GalleryClickListener) {
        synchronized(clickListeners) { clickListeners.add(listener) }
    }

    fun unregister(listener: GalleryClickListener) {
        synchronized(clickListeners) { clickListeners.remove(listener) }
    }

    fun galleryClicked(bean: BaseGalleryBean) {
        val snapshot = synchronized(clickListeners) { clickListeners.toList() }
        snapshot.forEach { it.galleryClicked(bean) }
    }
}
