package com.zalrolix.gallerylib.local.util

/** The photos page of one month of one year. */
data class LocalMonthAlbumId(val year: Int, val month: Int)
