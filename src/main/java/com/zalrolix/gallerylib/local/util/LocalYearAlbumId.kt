package com.zalrolix.gallerylib.local.util

/** The months page of one year. */
data class LocalYearAlbumId(val year: Int)
