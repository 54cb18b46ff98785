package com.zalrolix.gallerylib.manager

/**
 * Whether the gallery's next action may be taken; the screens that hold the next button listen.
 */
object GalleryNextActionManager {

    interface NextStateListener {
        fun onNextStateChanged(v: Boolean)
    }

    @JvmField
    val listenersLock = Any()

    @JvmField
    val nextStateListeners = LinkedHashSet<NextStateListener>()

    @Volatile
    private var enabled: Boolean = true

    fun isEnabled(): Boolean = enabled

    /** Sets the state and tells the listeners, outside the lock, when it changed. */
    fun setEnabled(enabled: Boolean) {
        if (this.enabled == enabled) return
        this.enabled = enabled
        val snapshot = synchronized(listenersLock) { nextStateListeners.toList() }
        snapshot.forEach { it.onNextStateChanged(enabled) }
    }
}
