package com.zalrolix.gallerylib.tools

import android.content.Context
import android.content.SharedPreferences
import com.zalrolix.gallerylib.GalleryLib

/**
 * A named store of the gallery's settings, kept in the app's shared preferences under name.
 */
open class GalleryDataStore(val name: String) {

    fun preferences(): SharedPreferences =
        GalleryLib.getContext().getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String): String? = preferences().getString(key, null)

    fun putString(key: String, value: String?) {
        preferences().edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        preferences().edit().remove(key).apply()
    }

    fun clear() {
        preferences().edit().clear().apply()
    }
}
