/*
 * Works out a display title for a gallery source, from a fixed map of sources to title strings and
 * a rule for the "photobook" service.
 */
package com.zalrolix.gallerylib.fragment

import com.zalrolix.gallerylib.bean.GallerySource
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.exp.resToString
import com.zalrolix.photoart.R

/**
 * Any source not in this map has no title resource.
 */
internal val sourceTitleResIds =
    mapOf(
        SOURCE.GALLERY_SOURCE_LOCAL to R.string.g_local_photo_title,
        SOURCE.GALLERY_SOURCE_FACEBOOK to R.string.g_facebook_signin_title,
        SOURCE.GALLERY_SOURCE_INSTAGRAM to R.string.g_instagram_signin_title,
        SOURCE.GALLERY_SOURCE_GOOGLE_PHOTOS to R.string.g_google_photo_signin_title,
        SOURCE.GALLERY_SOURCE_DROPBOX to R.string.g_dropbox_signin_title,
        SOURCE.GALLERY_SOURCE_JALLATOR to R.string.g_jallator_signin_title,
        SOURCE.GALLERY_SOURCE_GOOGLE_DRIVE to R.string.g_google_drive_signin_title,
        SOURCE.GALLERY_SOURCE_ONEDRIVE to R.string.g_onedrive_signin_title
    )

/**
 * The "photobook" service always gets the local title, whatever its source. Otherwise the source
 * is looked up, and a source with no entry leaves the copy's title null.
 */
fun GallerySource.updateTitle(): GallerySource {
    val title = when {
        service == "photobook" -> R.string.g_local_photo_title
        else -> sourceTitleResIds[this.source]
    }?.let(::resToString)

    return copy(title = title)
}
