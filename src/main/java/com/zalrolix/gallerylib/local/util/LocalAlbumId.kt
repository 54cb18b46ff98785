package com.zalrolix.gallerylib.local.util

/**
 * A device album page, by the album's path. ALL and RECENTS stand for the two albums that have
 * their own queries.
 */
data class LocalAlbumId(val id: String) {
    companion object {
        val ALL = LocalAlbumId("all")
        val RECENTS = LocalAlbumId("recents")
    }
}
