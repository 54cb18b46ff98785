package com.zalrolix.gallerylib.util

/** A gallery settings store that can be wiped with the app's data. */
interface PreferencesInterface {
    fun clear()
}
