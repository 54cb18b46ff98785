package com.zalrolix.gallerylib.adapter.album

/**
 * A tag shown in an album tag row.
 */
interface AlbumTag {
    val displayName: String
}
