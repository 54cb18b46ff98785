package com.zalrolix.gallerylib.manager

import com.zalrolix.gallerylib.bean.Display

/**
 * How much of the screen the gallery takes; the screen that holds the gallery listens.
 */
object GalleryDisplayManager {

    interface DisplayChangedListener {
        fun onDisplayChanged(display: Display)
    }

    @JvmField
    val listeners = LinkedHashSet<DisplayChangedListener>()

    var display: Display = Display.STATE_HALF
        private set

    fun updateDisplay(display: Display) {
        if (this.display == display) return
        this.display = display
        val snapshot = synchronized(listeners) { listeners.toList() }
        snapshot.forEach { it.onDisplayChanged(display) }
    }
}
