package com.zalrolix.gallerylib.manager

import android.widget.Toast
import com.zalrolix.gallerylib.GalleryLib

/**
 * Shows the gallery's short messages.
 */
object GalleryToastManager {
    @JvmStatic
    fun showToast(message: String?) {
        if (message.isNullOrEmpty()) return
        Toast.makeText(GalleryLib.getContext(), message, Toast.LENGTH_SHORT).show()
    }
}
