package com.zalrolix.gallerylib.manager

import com.zalrolix.gallerylib.bean.SOURCE

/**
 * Tells the gallery pages that the account of a source signed out. The set is locked on itself.
 */
object GallerySignOutManager {

    interface SignOutListener {
        fun onSignOut(source: SOURCE)
    }

    @JvmField
    val listeners = LinkedHashSet<SignOutListener>()

    fun signOut(source: SOURCE) {
        val snapshot = synchronized(listeners) { listeners.toList() }
        snapshot.forEach { it.onSignOut(source) }
    }
}
