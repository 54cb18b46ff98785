package com.zalrolix.gallerylib.util

/**
 * The gallery's settings stores, registered so an app data reset can clear them all. Code that
 * registers or walks the list holds the list's own lock.
 */
object GalleryPreferences {
    @JvmStatic
    val registeredPreferences: MutableList<PreferencesInterface> = ArrayList()

    @JvmStatic
    fun register(preferences: PreferencesInterface) {
        synchronized(registeredPreferences) {
            if (!registeredPreferences.contains(preferences)) registeredPreferences.add(preferences)
        }
    }
}
